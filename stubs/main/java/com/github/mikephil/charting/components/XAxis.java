package com.github.mikephil.charting.components;

/**
 * Stand-in for MPAndroidChart 2.x (not served by any registry): the x axis of a line chart, whose
 * labels are the chart data's x values.
 */
public class XAxis {

    /**
     * Side of the chart the labels are drawn on.
     */
    public enum XAxisPosition {
        TOP, BOTTOM
    }

    private boolean drawLabels = true;
    private XAxisPosition position = XAxisPosition.TOP;
    private int spaceBetweenLabels = 4;
    private boolean avoidFirstLastClipping = false;

    public void setDrawLabels(boolean drawLabels) {
        this.drawLabels = drawLabels;
    }

    public boolean isDrawLabelsEnabled() {
        return drawLabels;
    }

    public void setPosition(XAxisPosition position) {
        this.position = position;
    }

    public XAxisPosition getPosition() {
        return position;
    }

    /**
     * @param characters - least free space between two drawn labels, in characters; labels that
     *                   would come closer are skipped
     */
    public void setSpaceBetweenLabels(int characters) {
        this.spaceBetweenLabels = characters;
    }

    public int getSpaceBetweenLabels() {
        return spaceBetweenLabels;
    }

    /**
     * @param enabled - true aligns the first label to the left and the last to the right of their
     *                points, so neither is cut by the chart's edges
     */
    public void setAvoidFirstLastClipping(boolean enabled) {
        this.avoidFirstLastClipping = enabled;
    }

    public boolean isAvoidFirstLastClippingEnabled() {
        return avoidFirstLastClipping;
    }
}
