package com.weldanor.libasynctask;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;

/**
 * A background job with a UI step before and after it. call() does the work off the main thread
 * (getUrlString() gives the url it was started with); setUiBeforeLoading() and
 * setDataAfterLoading(result) run on the main thread.
 */
public abstract class BaseTask<T> implements Callable<T> {

    private String urlString;

    @Override
    public abstract T call();

    public void setUiBeforeLoading() {
    }

    public void setDataAfterLoading(T data) {
    }

    public String getUrlString() {
        return urlString;
    }

    /**
     * Runs call() on a new thread; its result is handed to setDataAfterLoading through the main
     * Looper.
     */
    public void startAsync(String url) {
        urlString = url;
        setUiBeforeLoading();
        Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            T result = call();
            mainHandler.post(() -> setDataAfterLoading(result));
        }).start();
    }
}
