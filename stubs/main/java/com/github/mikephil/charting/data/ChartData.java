package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.utils.ValueFormatter;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * Stand-in for MPAndroidChart 2.x (not served by any registry): the x values (labels) of a chart,
 * its data sets and how their values are written.
 */
public abstract class ChartData<T extends DataSet> {

    private final ArrayList<String> xVals;
    private final ArrayList<T> dataSets = new ArrayList<>();
    private ValueFormatter valueFormatter;
    private float valueTextSize = 10f;
    private int valueTextColor = Color.BLACK;

    protected ChartData(ArrayList<String> xVals, T dataSet) {
        this.xVals = xVals;
        dataSets.add(dataSet);
    }

    public ArrayList<String> getXVals() {
        return xVals;
    }

    public ArrayList<T> getDataSets() {
        return dataSets;
    }

    public void setValueFormatter(ValueFormatter valueFormatter) {
        this.valueFormatter = valueFormatter;
    }

    /**
     * @param value - value to write
     * @return the text of the value formatter, or the value with one decimal place without one
     */
    public String getFormattedValue(float value) {
        if (valueFormatter != null) {
            return valueFormatter.getFormattedValue(value);
        }
        return new DecimalFormat("0.0").format(value);
    }

    /**
     * @param sp - size of the value texts in scaled pixels
     */
    public void setValueTextSize(float sp) {
        this.valueTextSize = sp;
    }

    public float getValueTextSize() {
        return valueTextSize;
    }

    public void setValueTextColor(int color) {
        this.valueTextColor = color;
    }

    public int getValueTextColor() {
        return valueTextColor;
    }

    /**
     * @return the sum of all values of all data sets
     */
    public float getYValueSum() {
        float sum = 0f;
        for (T set : dataSets) {
            sum += set.getYValueSum();
        }
        return sum;
    }
}
