package com.github.mikephil.charting.data;

import java.util.ArrayList;

/**
 * Stand-in for MPAndroidChart 2.x (not served by any registry): one line of a line chart.
 */
public class LineDataSet extends DataSet {

    private boolean drawCircles = true;
    private boolean highlightEnabled = true;

    public LineDataSet(ArrayList<Entry> yVals, String label) {
        super(yVals, label);
    }

    /**
     * @param enabled - true draws a dot on every point of the line
     */
    public void setDrawCircles(boolean enabled) {
        this.drawCircles = enabled;
    }

    public boolean isDrawCirclesEnabled() {
        return drawCircles;
    }

    /**
     * @param enabled - whether a tap may mark a point of this line; this stand-in marks none on
     *                tap, so the flag is only kept
     */
    public void setHighlightEnabled(boolean enabled) {
        this.highlightEnabled = enabled;
    }

    public boolean isHighlightEnabled() {
        return highlightEnabled;
    }
}
