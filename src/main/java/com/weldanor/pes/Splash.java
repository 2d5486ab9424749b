/*
 * Shows the splash layout and opens the embedded database singleton in the background step. On
 * success it returns an intent for the years screen; the base class decides when each hook runs.
 */
package com.weldanor.pes;

import android.content.Intent;

import com.weldanor.pes.activities.PesYearsActivity;
import com.weldanor.utils.db.embeded.DB;
import com.weldanor.utils.user_interface.AbstractSplashActivity;

public class Splash extends AbstractSplashActivity {
    @Override
    protected Integer getContentView() {
        return R.layout.splash_screen;
    }

    @Override
    protected Intent createOnSuccesIntent() {
        return new Intent(this, PesYearsActivity.class);
    }

    @Override
    protected void loadInBackground() {
        DB.getInstance(getApplicationContext());
    }
}
