package com.weldanor.utils.user_interface;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * A WebView that can be inflated on Android 5.0 and 5.1, where a WebView created with the
 * activity's (AppCompat) context throws Resources.NotFoundException. There it gets a context
 * built from a fresh configuration instead.
 */
public class WebViewLollipopFixed extends WebView {

    public WebViewLollipopFixed(Context context) {
        super(getFixedContext(context));
    }

    public WebViewLollipopFixed(Context context, AttributeSet attrs) {
        super(getFixedContext(context), attrs);
    }

    public WebViewLollipopFixed(Context context, AttributeSet attrs, int defStyleAttr) {
        super(getFixedContext(context), attrs, defStyleAttr);
    }

    private static Context getFixedContext(Context context) {
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP
                || Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP_MR1) {
            return context.createConfigurationContext(new Configuration());
        }
        return context;
    }
}
