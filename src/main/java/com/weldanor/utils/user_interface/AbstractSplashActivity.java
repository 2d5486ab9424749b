package com.weldanor.utils.user_interface;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

/**
 * Splash screen: shows getContentView(), runs loadInBackground() on a background thread, then
 * (on the main thread) starts createOnSuccesIntent() and finishes.
 */
public abstract class AbstractSplashActivity extends Activity {

    /**
     * Layout resource id of the splash screen.
     */
    protected abstract Integer getContentView();

    /**
     * The screen started once loading is done.
     */
    protected abstract Intent createOnSuccesIntent();

    /**
     * Work done off the main thread while the splash screen is shown.
     */
    protected abstract void loadInBackground();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getContentView());
        Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            loadInBackground();
            mainHandler.post(() -> {
                startActivity(createOnSuccesIntent());
                finish();
            });
        }).start();
    }
}
