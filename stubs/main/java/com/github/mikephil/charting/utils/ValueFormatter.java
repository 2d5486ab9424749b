package com.github.mikephil.charting.utils;

/**
 * Stand-in for MPAndroidChart 2.x (not served by any registry): turns a chart value into the text
 * drawn for it.
 */
public interface ValueFormatter {

    /**
     * @param value - value to show
     * @return text drawn for the value
     */
    String getFormattedValue(float value);
}
