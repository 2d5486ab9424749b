package com.github.mikephil.charting.components;

import com.github.mikephil.charting.utils.ValueFormatter;

/**
 * Stand-in for MPAndroidChart 2.x (not served by any registry): the value axis of a line chart.
 * Without set bounds it spans the data; by default it starts at zero.
 */
public class YAxis {

    private float axisMaxValue = Float.NaN;
    private float axisMinValue = Float.NaN;
    private boolean startAtZero = true;
    private ValueFormatter valueFormatter;

    public void setAxisMaxValue(float max) {
        this.axisMaxValue = max;
    }

    public void setAxisMinValue(float min) {
        this.axisMinValue = min;
    }

    /**
     * @param startAtZero - true makes the axis begin at 0 whatever its minimum, false lets a set
     *                    minimum (or the data's) be the beginning
     */
    public void setStartAtZero(boolean startAtZero) {
        this.startAtZero = startAtZero;
    }

    public void setValueFormatter(ValueFormatter valueFormatter) {
        this.valueFormatter = valueFormatter;
    }

    public ValueFormatter getValueFormatter() {
        return valueFormatter;
    }

    /**
     * @param dataMin - the smallest value of the data
     * @return the lowest value the axis shows
     */
    public float getAxisMinimum(float dataMin) {
        if (startAtZero) {
            return 0f;
        }
        return Float.isNaN(axisMinValue) ? dataMin : axisMinValue;
    }

    /**
     * @param dataMax - the largest value of the data
     * @return the highest value the axis shows
     */
    public float getAxisMaximum(float dataMax) {
        return Float.isNaN(axisMaxValue) ? dataMax : axisMaxValue;
    }
}
