package com.weldanor.libdrwidgetseries.activities;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.weldanor.libdrwidgetseries.R;

/**
 * The about screen: the app's name and version, read from the installed package.
 */
public class AboutDrWidgetActivity extends AppCompatActivity {

    public static Intent getStartIntent(Context context) {
        return new Intent(context, AboutDrWidgetActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.f_about_drwidget_section_new);
        String text = getString(R.string.app_name);
        try {
            text += " " + getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // the running package is always installed; without it only the name is shown
            e.printStackTrace();
        }
        TextView appNameAndVersion = findViewById(R.id.appNameAndVersion);
        appNameAndVersion.setText(text);
    }
}
