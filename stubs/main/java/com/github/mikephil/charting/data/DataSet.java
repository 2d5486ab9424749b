package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for MPAndroidChart 2.x (not served by any registry): the entries of one data set, its
 * label and colours.
 */
public abstract class DataSet {

    private final ArrayList<Entry> yVals;
    private final String label;
    private List<Integer> colors = new ArrayList<>();
    private boolean drawValues = true;

    protected DataSet(ArrayList<Entry> yVals, String label) {
        this.yVals = yVals;
        this.label = label;
        colors.add(Color.rgb(140, 234, 255));
    }

    public ArrayList<Entry> getYVals() {
        return yVals;
    }

    public String getLabel() {
        return label;
    }

    /**
     * @param colors - colours used in turn for the entries (slices, line segments)
     */
    public void setColors(List<Integer> colors) {
        this.colors = colors;
    }

    /**
     * @param index - index of the entry
     * @return the colour for that entry; the colours repeat when there are fewer than entries
     */
    public int getColor(int index) {
        return colors.get(index % colors.size());
    }

    /**
     * @param enabled - false hides the value texts of this set
     */
    public void setDrawValues(boolean enabled) {
        this.drawValues = enabled;
    }

    public boolean isDrawValuesEnabled() {
        return drawValues;
    }

    public float getYValueSum() {
        float sum = 0f;
        for (Entry e : yVals) {
            sum += e.getVal();
        }
        return sum;
    }
}
