package com.github.mikephil.charting.utils;

import java.text.DecimalFormat;

/**
 * Stand-in for MPAndroidChart 2.x (not served by any registry): shows a percentage with one
 * decimal place and a percent sign, e.g. 75 gives "75.0 %" (the separator follows the default
 * locale).
 */
public class PercentFormatter implements ValueFormatter {

    private final DecimalFormat format = new DecimalFormat("###,###,##0.0");

    @Override
    public String getFormattedValue(float value) {
        return format.format(value) + " %";
    }
}
