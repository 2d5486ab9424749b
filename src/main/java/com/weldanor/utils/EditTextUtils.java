package com.weldanor.utils;

import android.widget.TextView;

import androidx.core.text.HtmlCompat;

/**
 * Helpers for text views.
 */
public class EditTextUtils {

    /**
     * Shows the given HTML text (tags such as b, i, sub, sup) formatted in the view.
     */
    public static void setTextFormHtml(TextView textView, String html) {
        textView.setText(HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY));
    }
}
