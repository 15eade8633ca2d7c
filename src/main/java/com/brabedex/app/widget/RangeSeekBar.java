package com.brabedex.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import seekbar.OnRangeChangeListener;

import com.brabedex.app.R;

/**
 * A bar with two thumbs that select a range of whole numbers between a minimum and a maximum.
 * A touch moves the thumb nearer to it; the listener hears the selected range on each change.
 */
public class RangeSeekBar extends View {

    private float minValue = 0f;
    private float maxValue = 100f;
    private int selectedMin = 0;
    private int selectedMax = 100;
    /** Whether the thumb being dragged is the minimum's (else the maximum's). */
    private boolean draggingMin;
    private OnRangeChangeListener listener;

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint rangePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float thumbRadius;

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        thumbRadius = 10 * density;
        trackPaint.setColor(Color.GRAY);
        trackPaint.setStrokeWidth(3 * density);
        rangePaint.setColor(getResources().getColor(R.color.colorAccent));
        rangePaint.setStrokeWidth(4 * density);
        thumbPaint.setColor(Color.WHITE);
    }

    /**
     * Sets the lowest value and selects the whole range again.
     */
    public void setMinValue(float value) {
        minValue = value;
        resetRange();
    }

    /**
     * Sets the highest value and selects the whole range again.
     */
    public void setMaxValue(float value) {
        maxValue = value;
        resetRange();
    }

    /**
     * The listener hears the current range at once, so labels bound to it start filled.
     */
    public void setOnRangeSeekbarChangeListener(OnRangeChangeListener listener) {
        this.listener = listener;
        notifyRange();
    }

    private void resetRange() {
        selectedMin = Math.round(minValue);
        selectedMax = Math.round(maxValue);
        notifyRange();
        invalidate();
    }

    private void notifyRange() {
        if (listener != null) {
            listener.onRangeChanged(selectedMin, selectedMax);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (thumbRadius * 2) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    private float left() {
        return getPaddingLeft() + thumbRadius;
    }

    private float right() {
        return getWidth() - getPaddingRight() - thumbRadius;
    }

    private float valueToX(float value) {
        return left() + (value - minValue) / (maxValue - minValue) * (right() - left());
    }

    private int xToValue(float x) {
        float fraction = (x - left()) / (right() - left());
        fraction = Math.max(0f, Math.min(1f, fraction));
        return Math.round(minValue + fraction * (maxValue - minValue));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float y = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float minX = valueToX(selectedMin);
        float maxX = valueToX(selectedMax);
        canvas.drawLine(left(), y, right(), y, trackPaint);
        canvas.drawLine(minX, y, maxX, y, rangePaint);
        canvas.drawCircle(minX, y, thumbRadius, thumbPaint);
        canvas.drawCircle(maxX, y, thumbRadius, thumbPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The nearer thumb moves; on a tie, the one on the side of the touch.
                float toMin = Math.abs(x - valueToX(selectedMin));
                float toMax = Math.abs(x - valueToX(selectedMax));
                draggingMin = toMin < toMax || (toMin == toMax && x < valueToX(selectedMin));
                getParent().requestDisallowInterceptTouchEvent(true);
                moveThumb(x);
                return true;
            case MotionEvent.ACTION_MOVE:
                moveThumb(x);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                moveThumb(x);
                getParent().requestDisallowInterceptTouchEvent(false);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /**
     * A thumb stops at the other one, so the minimum never passes the maximum.
     */
    private void moveThumb(float x) {
        int value = xToValue(x);
        int newMin = selectedMin;
        int newMax = selectedMax;
        if (draggingMin) {
            newMin = Math.min(value, selectedMax);
        } else {
            newMax = Math.max(value, selectedMin);
        }
        if (newMin != selectedMin || newMax != selectedMax) {
            selectedMin = newMin;
            selectedMax = newMax;
            notifyRange();
            invalidate();
        }
    }
}
