/*
 * Draws each data set as a line through its points over a grid of y steps, with x labels thinned
 * to keep their spacing; a pinch zooms and, once zoomed, one finger moves the chart. onDraw sets
 * the plot bounds that xFor, yFor, zoom and clampPan read.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.utils.ValueFormatter;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for MPAndroidChart 2.x (not served by any registry): a line chart drawing each data
 * set as a line through its points (entry x index along x, value along y), with value texts above
 * the points, the x values as x axis labels and the left axis' values with grid lines. With
 * scaling enabled a pinch zooms and a drag then moves the zoomed chart.
 */
public class LineChart extends Chart<LineData> {

    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final ScaleGestureDetector scaleDetector;
    private boolean scaleXEnabled = true;
    private boolean scaleYEnabled = true;

    // Zoom (1 = none) and offset of the zoomed chart, in pixels, per axis.
    private float zoomX = 1f;
    private float zoomY = 1f;
    private float panX = 0f;
    private float panY = 0f;
    private float lastTouchX;
    private float lastTouchY;
    private int lastPointerCount;

    // The area of the lines, set by onDraw.
    private float left;
    private float top;
    private float right;
    private float bottom;

    public LineChart(Context context) {
        super(context, null);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoom(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    /**
     * This stub has only this left axis, unlike the library, whose charts also have a right axis
     * that getAxisRight returns.
     */
    public YAxis getAxisLeft() {
        return axisLeft;
    }

    /**
     * @param enabled - true lets a pinch zoom both axes
     */
    public void setScaleEnabled(boolean enabled) {
        this.scaleXEnabled = enabled;
        this.scaleYEnabled = enabled;
    }

    /**
     * @param enabled - true lets a pinch zoom the x axis
     */
    public void setScaleXEnabled(boolean enabled) {
        this.scaleXEnabled = enabled;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        List<String> labels = new ArrayList<>();
        List<Integer> colors = new ArrayList<>();
        if (data != null) {
            for (LineDataSet set : data.getDataSets()) {
                labels.add(set.getLabel());
                colors.add(set.getColor(0));
            }
        }
        bottom = drawLegendAndDescription(canvas, labels, colors);
        // With no data this stub draws only the legend and description strip, unlike the library,
        // which draws a no-data message in the chart.
        if (data == null) {
            return;
        }

        float dataMin = Float.MAX_VALUE;
        float dataMax = -Float.MAX_VALUE;
        for (LineDataSet set : data.getDataSets()) {
            for (Entry e : set.getYVals()) {
                dataMin = Math.min(dataMin, e.getVal());
                dataMax = Math.max(dataMax, e.getVal());
            }
        }
        float min = axisLeft.getAxisMinimum(dataMin);
        float max = axisLeft.getAxisMaximum(dataMax);
        if (max <= min) {
            max = min + 1f;
        }

        // The y axis labels take the left, the x axis labels a row at the bottom or the top.
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(sp(10f));
        float step = niceStep((max - min) / 5f);
        float labelWidth = 0f;
        for (float v = (float) Math.ceil(min / step) * step; v <= max; v += step) {
            labelWidth = Math.max(labelWidth, paint.measureText(formatAxisValue(v)));
        }
        float xLabelRow = xAxis.isDrawLabelsEnabled() ? paint.getFontSpacing() + dp(4f) : 0f;
        top = getPaddingTop() + dp(4f);
        bottom -= dp(4f);
        if (xAxis.getPosition() == XAxis.XAxisPosition.TOP) {
            top += xLabelRow;
        } else {
            bottom -= xLabelRow;
        }
        left = getPaddingLeft() + labelWidth + dp(6f);
        right = getWidth() - getPaddingRight() - dp(8f);
        clampPan();

        drawYAxis(canvas, min, max, step);
        if (xAxis.isDrawLabelsEnabled()) {
            drawXLabels(canvas);
        }

        canvas.save();
        if (zoomX > 1f || zoomY > 1f) {
            // Zoomed lines stay off the axis labels.
            canvas.clipRect(left, top, right, bottom);
        }
        for (LineDataSet set : data.getDataSets()) {
            drawSet(canvas, set, min, max);
        }
        canvas.restore();
    }

    private void drawYAxis(Canvas canvas, float min, float max, float step) {
        paint.setTextAlign(Paint.Align.RIGHT);
        paint.setStrokeWidth(dp(0.5f));
        for (float v = (float) Math.ceil(min / step) * step; v <= max; v += step) {
            float y = yFor(v, min, max);
            if (y < top - 1 || y > bottom + 1) {
                continue;
            }
            paint.setColor(Color.LTGRAY);
            canvas.drawLine(left, y, right, y, paint);
            paint.setColor(Color.DKGRAY);
            canvas.drawText(formatAxisValue(v), left - dp(4f), y - (paint.ascent() + paint.descent()) / 2f, paint);
        }
        paint.setColor(Color.GRAY);
        canvas.drawLine(left, top, left, bottom, paint);
        float axisY = xAxis.getPosition() == XAxis.XAxisPosition.TOP ? top : bottom;
        canvas.drawLine(left, axisY, right, axisY, paint);
    }

    private void drawXLabels(Canvas canvas) {
        List<String> xVals = data.getXVals();
        if (xVals.isEmpty()) {
            return;
        }
        paint.setColor(Color.DKGRAY);
        float widest = 0f;
        for (String s : xVals) {
            widest = Math.max(widest, paint.measureText(s));
        }
        // Every n-th label is drawn, so that drawn labels keep the asked space between them.
        float needed = widest + paint.measureText("W") * xAxis.getSpaceBetweenLabels();
        float distance = xVals.size() > 1 ? (right - left) * zoomX / (xVals.size() - 1) : needed;
        int every = Math.max(1, (int) Math.ceil(needed / distance));
        float baseline = xAxis.getPosition() == XAxis.XAxisPosition.TOP
                ? top - dp(4f) - paint.descent()
                : bottom + dp(4f) - paint.ascent();

        for (int i = 0; i < xVals.size(); i += every) {
            float x = xFor(i);
            if (x < left - 1 || x > right + 1) {
                continue;
            }
            Paint.Align align = Paint.Align.CENTER;
            if (xAxis.isAvoidFirstLastClippingEnabled() && i == 0 && xVals.size() > 1) {
                align = Paint.Align.LEFT;
            } else if (xAxis.isAvoidFirstLastClippingEnabled() && i == xVals.size() - 1) {
                align = Paint.Align.RIGHT;
            }
            paint.setTextAlign(align);
            canvas.drawText(xVals.get(i), x, baseline, paint);
        }
    }

    private void drawSet(Canvas canvas, LineDataSet set, float min, float max) {
        List<Entry> entries = set.getYVals();
        // animateX reveals the points from the left.
        int count = (int) Math.ceil(entries.size() * phaseX);
        paint.setStrokeWidth(dp(2f));
        for (int i = 1; i < count; i++) {
            paint.setColor(set.getColor(i - 1));
            canvas.drawLine(xFor(entries.get(i - 1).getXIndex()), yFor(entries.get(i - 1).getVal() * phaseY, min, max),
                    xFor(entries.get(i).getXIndex()), yFor(entries.get(i).getVal() * phaseY, min, max), paint);
        }
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(sp(data.getValueTextSize()));
        float circle = dp(4f);
        for (int i = 0; i < count; i++) {
            Entry e = entries.get(i);
            float x = xFor(e.getXIndex());
            float y = yFor(e.getVal() * phaseY, min, max);
            if (set.isDrawCirclesEnabled()) {
                paint.setColor(set.getColor(i));
                canvas.drawCircle(x, y, circle, paint);
            }
            if (set.isDrawValuesEnabled()) {
                paint.setColor(data.getValueTextColor());
                canvas.drawText(data.getFormattedValue(e.getVal()), x, y - circle - dp(3f), paint);
            }
        }
    }

    private float xFor(int index) {
        int count = data.getXVals().size();
        float x = count > 1 ? (right - left) * index / (count - 1) : (right - left) / 2f;
        return left + x * zoomX + panX;
    }

    private float yFor(float value, float min, float max) {
        float y = (bottom - top) * (max - value) / (max - min);
        return top + y * zoomY + panY;
    }

    private String formatAxisValue(float value) {
        value += 0f; // a negative start rounded up is -0, which reads "-0"
        ValueFormatter formatter = axisLeft.getValueFormatter();
        return formatter != null ? formatter.getFormattedValue(value) : new DecimalFormat("0.#").format(value);
    }

    /**
     * @return the smallest of 1, 2, 2.5, 5 times a power of ten not below raw
     */
    private static float niceStep(float raw) {
        float magnitude = (float) Math.pow(10, Math.floor(Math.log10(raw)));
        for (float f : new float[]{1f, 2f, 2.5f, 5f}) {
            if (f * magnitude >= raw) {
                return f * magnitude;
            }
        }
        return 10f * magnitude;
    }

    /**
     * This stub only zooms and moves the chart on touch, unlike the library, where a tap also
     * highlights the value under it.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!scaleXEnabled && !scaleYEnabled) {
            return super.onTouchEvent(event);
        }
        scaleDetector.onTouchEvent(event);
        boolean zoomed = zoomX > 1f || zoomY > 1f;
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && zoomed
                || scaleDetector.isInProgress()) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        // One finger moves the zoomed chart; the first move after the finger count changed only
        // takes the position.
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE && event.getPointerCount() == 1
                && lastPointerCount == 1 && !scaleDetector.isInProgress()) {
            panX += event.getX() - lastTouchX;
            panY += event.getY() - lastTouchY;
            clampPan();
            invalidate();
        }
        lastTouchX = event.getX();
        lastTouchY = event.getY();
        lastPointerCount = event.getPointerCount();
        return true;
    }

    private void zoom(float factor, float focusX, float focusY) {
        if (scaleXEnabled) {
            float newZoom = Math.max(1f, zoomX * factor);
            // The point under the fingers stays where it is.
            panX = focusX - left - (focusX - left - panX) * newZoom / zoomX;
            zoomX = newZoom;
        }
        if (scaleYEnabled) {
            float newZoom = Math.max(1f, zoomY * factor);
            panY = focusY - top - (focusY - top - panY) * newZoom / zoomY;
            zoomY = newZoom;
        }
        clampPan();
        invalidate();
    }

    private void clampPan() {
        panX = Math.min(0f, Math.max(panX, (right - left) * (1f - zoomX)));
        panY = Math.min(0f, Math.max(panY, (bottom - top) * (1f - zoomY)));
    }
}
