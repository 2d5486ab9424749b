package com.daimajia.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Stand-in for the daimajia swipe library's SwipeLayout (not served by any registry): a row of two
 * children, the first (the bottom view, e.g. the remove button) laid at the right edge under the
 * second (the surface). Dragging the row to the left moves the surface away and uncovers the
 * bottom view; let go past half of the bottom view's width it stays open, else it closes again.
 * Taps still reach the children and this layout's own click listener. While the row is closed the
 * bottom view is moved out past the right edge, so a tap on the surface never reaches the remove
 * button under it.
 */
public class SwipeLayout extends FrameLayout {

    private final int touchSlop;
    private float downX;
    private float downY;
    /**
     * How far the row was open when the touch began, in pixels.
     */
    private float startOpen;
    private boolean dragging;

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        View bottomView = getChildAt(0);
        int end = right - left - getPaddingRight();
        bottomView.layout(end - bottomView.getMeasuredWidth(), getPaddingTop(), end,
                bottom - top - getPaddingBottom());
        setOpen(-getChildAt(1).getTranslationX());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            startTouch(event);
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            checkDragStart(event);
        }
        // Once the touch is a drag the children get a cancel and the rest comes here.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startTouch(event);
                super.onTouchEvent(event);
                // Kept even when not clickable, so a drag starting here still arrives.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && checkDragStart(event)) {
                    // The touch became a drag, so no click of this layout follows.
                    MotionEvent cancel = MotionEvent.obtain(event);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                }
                if (dragging) {
                    setOpen(startOpen + downX - event.getX());
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    settle();
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }

    private void startTouch(MotionEvent event) {
        downX = event.getX();
        downY = event.getY();
        startOpen = -getChildAt(1).getTranslationX();
        dragging = false;
    }

    /**
     * A move further sideways than the touch slop, and more sideways than up or down, starts a
     * drag; the list around then no longer takes the touch for scrolling.
     */
    private boolean checkDragStart(MotionEvent event) {
        float dx = event.getX() - downX;
        float dy = event.getY() - downY;
        if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
            dragging = true;
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return dragging;
    }

    /**
     * @param open - how far to move the surface left, kept between 0 and the bottom view's width
     */
    private void setOpen(float open) {
        View bottomView = getChildAt(0);
        float shown = Math.max(0f, Math.min(open, bottomView.getWidth()));
        getChildAt(1).setTranslationX(-shown);
        bottomView.setTranslationX(shown > 0 ? 0f : bottomView.getWidth());
    }

    private void settle() {
        float width = getChildAt(0).getWidth();
        float open = -getChildAt(1).getTranslationX();
        getChildAt(1).animate().translationX(open > width / 2f ? -width : 0f).setDuration(150)
                .setUpdateListener(animation -> setOpen(-getChildAt(1).getTranslationX()));
    }
}
