package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for MPAndroidChart 2.x (not served by any registry): a pie (or ring, with the hole)
 * whose slices are in proportion to the entries of its data set, in the set's colours, with a
 * text in the centre. A drag turns the pie when rotation is enabled.
 */
public class PieChart extends Chart<PieData> {

    private boolean usePercentValues = false;
    private boolean drawHole = true;
    private boolean holeTransparent = false;
    /**
     * Radius of the hole in percent of the pie's radius.
     */
    private float holeRadius = 50f;
    /**
     * Angle where the first slice starts, in degrees clockwise from the 3 o'clock position.
     */
    private float rotationAngle = 270f;
    private boolean rotationEnabled = true;
    private boolean drawSliceText = true;
    private String centerText = "";
    private int centerTextColor = Color.BLACK;
    private float centerTextSize = 12f;
    private List<Entry> highlighted = new ArrayList<>();

    private final Path path = new Path();
    private float centerX;
    private float centerY;
    private float touchStartAngle;

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param enabled - true writes each value as its percentage of the total
     */
    public void setUsePercentValues(boolean enabled) {
        this.usePercentValues = enabled;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        this.drawHole = enabled;
    }

    /**
     * @param transparent - true lets the background show through the hole, false paints it white
     */
    public void setHoleColorTransparent(boolean transparent) {
        this.holeTransparent = transparent;
    }

    /**
     * @param percent - radius of the hole in percent of the pie's radius
     */
    public void setHoleRadius(float percent) {
        this.holeRadius = percent;
    }

    /**
     * @param degrees - where the first slice starts, clockwise from the 3 o'clock position
     *                (270 is the top)
     */
    public void setRotationAngle(float degrees) {
        this.rotationAngle = degrees;
        invalidate();
    }

    /**
     * @param enabled - true lets the user turn the pie with a drag
     */
    public void setRotationEnabled(boolean enabled) {
        this.rotationEnabled = enabled;
    }

    /**
     * @param enabled - true writes each slice's x value (label) on it
     */
    public void setDrawSliceText(boolean enabled) {
        this.drawSliceText = enabled;
    }

    public void setCenterText(String text) {
        this.centerText = text;
        invalidate();
    }

    public void setCenterTextColor(int color) {
        this.centerTextColor = color;
    }

    /**
     * @param sp - size of the centre text in scaled pixels
     */
    public void setCenterTextSize(float sp) {
        this.centerTextSize = sp;
    }

    /**
     * @param entries - the entries whose slices stand out of the pie; null for none
     */
    public void highlightValues(Entry[] entries) {
        highlighted = entries == null ? new ArrayList<>() : Arrays.asList(entries);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        List<String> labels = new ArrayList<>();
        List<Integer> colors = new ArrayList<>();
        PieDataSet set = data == null ? null : data.getDataSet();
        if (set != null) {
            for (int i = 0; i < set.getYVals().size(); i++) {
                labels.add(data.getXVals().get(set.getYVals().get(i).getXIndex()));
                colors.add(set.getColor(i));
            }
        }
        float bottom = drawLegendAndDescription(canvas, labels, colors);

        float shift = set == null ? 0f : dp(set.getSelectionShift());
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = bottom - getPaddingTop();
        centerX = getPaddingLeft() + width / 2f;
        centerY = getPaddingTop() + height / 2f;
        float radius = Math.min(width, height) / 2f - shift;
        float inner = drawHole ? radius * holeRadius / 100f : 0f;

        if (set != null && radius > 0) {
            drawSlices(canvas, set, radius, inner, shift);
        }
        if (drawHole && !holeTransparent) {
            paint.setColor(Color.WHITE);
            canvas.drawCircle(centerX, centerY, inner, paint);
        }
        if (!centerText.isEmpty()) {
            paint.setColor(centerTextColor);
            paint.setTextSize(sp(centerTextSize));
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(centerText, centerX, centerY - (paint.ascent() + paint.descent()) / 2f, paint);
        }
    }

    private void drawSlices(Canvas canvas, PieDataSet set, float radius, float inner, float shift) {
        float total = set.getYValueSum();
        int nonEmpty = 0;
        for (Entry e : set.getYVals()) {
            if (e.getVal() > 0) {
                nonEmpty++;
            }
        }
        float space = nonEmpty > 1 ? set.getSliceSpace() : 0f;
        float angle = rotationAngle;
        paint.setStyle(Paint.Style.FILL);

        for (int i = 0; i < set.getYVals().size(); i++) {
            Entry e = set.getYVals().get(i);
            float sweep = total == 0 ? 0f : e.getVal() / total * 360f * phaseX;
            if (sweep <= 0) {
                continue;
            }
            double middle = Math.toRadians(angle + sweep / 2f);
            float out = highlighted.contains(e) ? shift : 0f;
            float cx = centerX + (float) Math.cos(middle) * out;
            float cy = centerY + (float) Math.sin(middle) * out;
            RectF outer = new RectF(cx - radius, cy - radius, cx + radius, cy + radius);
            RectF hole = new RectF(cx - inner, cy - inner, cx + inner, cy + inner);

            path.reset();
            if (sweep - space >= 360f) {
                // arcTo takes its sweep modulo 360, so a full slice is drawn as circles.
                path.setFillType(Path.FillType.EVEN_ODD);
                path.addOval(outer, Path.Direction.CW);
                if (inner > 0) {
                    path.addOval(hole, Path.Direction.CW);
                }
            } else {
                path.setFillType(Path.FillType.WINDING);
                path.arcTo(outer, angle + space / 2f, sweep - space);
                if (inner > 0) {
                    path.arcTo(hole, angle + sweep - space / 2f, -(sweep - space));
                } else {
                    path.lineTo(cx, cy);
                }
                path.close();
            }
            paint.setColor(set.getColor(i));
            canvas.drawPath(path, paint);

            // Texts sit in the middle of the slice's ring.
            float textRadius = (radius + inner) / 2f;
            float tx = cx + (float) Math.cos(middle) * textRadius;
            float ty = cy + (float) Math.sin(middle) * textRadius;
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTextSize(sp(data.getValueTextSize()));
            paint.setColor(data.getValueTextColor());
            if (set.isDrawValuesEnabled()) {
                float value = usePercentValues ? e.getVal() / total * 100f : e.getVal();
                canvas.drawText(data.getFormattedValue(value), tx, ty, paint);
                ty += paint.getFontSpacing();
            }
            if (drawSliceText) {
                canvas.drawText(data.getXVals().get(e.getXIndex()), tx, ty, paint);
            }
            angle += sweep;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!rotationEnabled || data == null) {
            return super.onTouchEvent(event);
        }
        float touchAngle = (float) Math.toDegrees(Math.atan2(event.getY() - centerY, event.getX() - centerX));
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            touchStartAngle = touchAngle - rotationAngle;
            getParent().requestDisallowInterceptTouchEvent(true);
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            setRotationAngle(touchAngle - touchStartAngle);
        }
        return true;
    }
}
