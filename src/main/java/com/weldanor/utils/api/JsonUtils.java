package com.weldanor.utils.api;

import android.content.Context;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Helpers for reading web service answers.
 */
public class JsonUtils {

    private static final String TAG = "JSON_UTILS";

    /**
     * Returns the value under key as text, or null (logged with the url it came from) when the
     * object has no such value.
     */
    public static String getString(Context context, String url, JSONObject json, String key) {
        try {
            return json.getString(key);
        } catch (JSONException e) {
            Log.e(TAG, url + ": " + e.getMessage());
            return null;
        }
    }
}
