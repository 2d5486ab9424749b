package com.github.mikephil.charting.data;

import java.util.ArrayList;

/**
 * Stand-in for MPAndroidChart 2.x (not served by any registry): the data of a line chart; the x
 * values are the x axis labels.
 */
public class LineData extends ChartData<LineDataSet> {

    public LineData(ArrayList<String> xVals, LineDataSet dataSet) {
        super(xVals, dataSet);
    }
}
