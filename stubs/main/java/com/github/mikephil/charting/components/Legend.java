package com.github.mikephil.charting.components;

/**
 * Stand-in for MPAndroidChart 2.x (not served by any registry): the legend under a chart, one
 * colour square and label per slice (pie) or per data set (line).
 */
public class Legend {

    private boolean enabled = true;

    /**
     * @param enabled - false hides the legend, and the chart then uses its space
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
