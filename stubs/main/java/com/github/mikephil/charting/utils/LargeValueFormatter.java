package com.github.mikephil.charting.utils;

import java.text.DecimalFormat;

/**
 * Stand-in for MPAndroidChart 2.x (not served by any registry): shortens large values with a
 * suffix (1500 gives "1.5k", 2000000 gives "2m"); values below a thousand are shown as they are.
 */
public class LargeValueFormatter implements ValueFormatter {

    private static final String[] SUFFIXES = {"", "k", "m", "b", "t"};

    private final DecimalFormat format = new DecimalFormat("0.#");

    @Override
    public String getFormattedValue(float value) {
        double v = value;
        int suffix = 0;
        while (Math.abs(v) >= 1000 && suffix < SUFFIXES.length - 1) {
            v /= 1000;
            suffix++;
        }
        return format.format(v) + SUFFIXES[suffix];
    }
}
