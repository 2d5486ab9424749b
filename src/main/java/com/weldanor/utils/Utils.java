package com.weldanor.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Small helpers shared by the screens: the Polish locale, the device size checks and the network
 * check.
 */
public class Utils {

    public static final Locale PL = new Locale("pl", "PL");

    /**
     * Date and time down to minutes, e.g. "2024-05-17 14:03".
     */
    public static final SimpleDateFormat STANDARD_DATE_FORMAT_WITHOUT_SECS = new SimpleDateFormat("yyyy-MM-dd HH:mm", PL);

    /**
     * A tablet is a screen whose smallest width is 600dp or more (the layout-sw600dp variant).
     */
    public static boolean isTablet(Context context) {
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    /**
     * A small tablet is a tablet whose smallest width stays below 720dp (about 7 inches).
     */
    public static boolean isSmallTablet(Context context) {
        int smallestWidth = context.getResources().getConfiguration().smallestScreenWidthDp;
        return smallestWidth >= 600 && smallestWidth < 720;
    }

    /**
     * True when the ConnectivityManager reports an active, connected network.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }
}
