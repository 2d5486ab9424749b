package com.github.mikephil.charting.data;

import java.util.ArrayList;

/**
 * Stand-in for MPAndroidChart 2.x (not served by any registry): the slices of a pie chart.
 */
public class PieDataSet extends DataSet {

    private float sliceSpace = 0f;
    private float selectionShift = 12f;

    public PieDataSet(ArrayList<Entry> yVals, String label) {
        super(yVals, label);
    }

    /**
     * @param degrees - empty angle left between two slices
     */
    public void setSliceSpace(float degrees) {
        this.sliceSpace = degrees;
    }

    public float getSliceSpace() {
        return sliceSpace;
    }

    /**
     * @param dp - how far a highlighted slice moves out of the pie
     */
    public void setSelectionShift(float dp) {
        this.selectionShift = dp;
    }

    public float getSelectionShift() {
        return selectionShift;
    }
}
