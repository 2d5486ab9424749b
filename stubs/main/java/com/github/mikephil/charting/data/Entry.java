package com.github.mikephil.charting.data;

/**
 * Stand-in for MPAndroidChart 2.x (not served by any registry): one value of a data set and the
 * index of its x value (slice label or x axis label).
 */
public class Entry {

    private final float val;
    private final int xIndex;

    /**
     * @param val    - the value
     * @param xIndex - index into the chart data's x values
     */
    public Entry(float val, int xIndex) {
        this.val = val;
        this.xIndex = xIndex;
    }

    public float getVal() {
        return val;
    }

    public int getXIndex() {
        return xIndex;
    }
}
