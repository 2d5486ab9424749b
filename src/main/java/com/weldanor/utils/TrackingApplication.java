package com.weldanor.utils;

import android.app.Application;

/**
 * Stand-in for the application class of the analytics (usage tracking) service: a plain
 * Application that tracks nothing.
 */
public class TrackingApplication extends Application {
}
