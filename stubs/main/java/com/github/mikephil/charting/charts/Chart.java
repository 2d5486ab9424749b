package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.ChartData;

import java.util.List;

/**
 * Stand-in for MPAndroidChart 2.x (not served by any registry): the base of the pie and line
 * charts, holding the data, the description, the legend and the animation phases.
 */
public abstract class Chart<T extends ChartData<?>> extends View {

    protected T data;
    /**
     * Share (0..1) of the data drawn along x (pie: of the full circle) and of each value (y);
     * animateX / animateY run them from 0 to 1.
     */
    protected float phaseX = 1f;
    protected float phaseY = 1f;
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final Legend legend = new Legend();
    private String description = "";

    protected Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(T data) {
        this.data = data;
        invalidate();
    }

    /**
     * @param description - text drawn in the bottom right corner; empty draws none
     */
    public void setDescription(String description) {
        this.description = description;
        invalidate();
    }

    public Legend getLegend() {
        return legend;
    }

    /**
     * Draws the data along x from nothing to all of it.
     *
     * @param durationMillis - length of the animation
     */
    public void animateX(int durationMillis) {
        animatePhase(durationMillis, true);
    }

    /**
     * Grows the values from zero to their size.
     *
     * @param durationMillis - length of the animation
     */
    public void animateY(int durationMillis) {
        animatePhase(durationMillis, false);
    }

    private void animatePhase(int durationMillis, final boolean x) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.addUpdateListener(a -> {
            if (x) {
                phaseX = (float) a.getAnimatedValue();
            } else {
                phaseY = (float) a.getAnimatedValue();
            }
            invalidate();
        });
        animator.start();
    }

    protected float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    protected float sp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, getResources().getDisplayMetrics());
    }

    /**
     * Draws the legend (when enabled: a colour square and a label per item, left) and the
     * description (right) in a strip at the bottom of the view.
     *
     * @return the y coordinate where the strip begins: the chart itself is drawn above it
     */
    protected float drawLegendAndDescription(Canvas canvas, List<String> labels, List<Integer> colors) {
        float bottom = getHeight() - getPaddingBottom();
        boolean drawLegend = legend.isEnabled() && !labels.isEmpty();
        if (!drawLegend && description.isEmpty()) {
            return bottom;
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(sp(11f));
        paint.setTextAlign(Paint.Align.LEFT);
        float strip = paint.getFontSpacing() + dp(6f);
        float baseline = bottom - dp(3f) - paint.descent();
        if (drawLegend) {
            float square = paint.getTextSize() * 0.8f;
            float x = getPaddingLeft() + dp(4f);
            for (int i = 0; i < labels.size(); i++) {
                paint.setColor(colors.get(i));
                canvas.drawRect(x, baseline - square, x + square, baseline, paint);
                x += square + dp(4f);
                paint.setColor(0xff000000);
                canvas.drawText(labels.get(i), x, baseline, paint);
                x += paint.measureText(labels.get(i)) + dp(10f);
            }
        }
        if (!description.isEmpty()) {
            paint.setColor(0xff000000);
            paint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(description, getWidth() - getPaddingRight() - dp(4f), baseline, paint);
        }
        return bottom - strip;
    }
}
