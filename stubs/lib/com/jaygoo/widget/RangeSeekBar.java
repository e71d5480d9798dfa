/**
 * Stand-in for jaygoo's RangeSeekBar (not the real library): a track with two thumbs over the
 * range given by android:min / android:max (default 0–100); a drag moves the nearer thumb.
 */
package com.jaygoo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class RangeSeekBar extends View {
    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private final float rangeMin;
    private final float rangeMax;
    private float low;
    private float high;
    private boolean draggingLeft;
    private OnRangeChangedListener listener;

    public RangeSeekBar(Context context) {
        this(context, null);
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        radius = 10 * context.getResources().getDisplayMetrics().density;
        // The range comes from android:min and android:max here; the real widget reads its own
        // rsb_min and rsb_max attributes and also offers a single-thumb mode.
        rangeMin = readFloat(attrs, "min", 0);
        rangeMax = readFloat(attrs, "max", 100);
        low = rangeMin;
        high = rangeMax;
    }

    private static float readFloat(AttributeSet attrs, String name, float defaultValue) {
        String value = attrs == null ? null : attrs.getAttributeValue(ANDROID_NS, name);
        try {
            return value == null ? defaultValue : Float.parseFloat(value);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public void setOnRangeChangedListener(OnRangeChangedListener listener) {
        this.listener = listener;
    }

    /** Clamps both values into the range (min not above max), redraws and notifies the listener. */
    public void setValue(float min, float max) {
        high = clamp(max, rangeMin, rangeMax);
        low = clamp(min, rangeMin, high);
        invalidate();
        if (listener != null) {
            listener.onRangeChanged(this, low, high, false);
        }
    }

    private static float clamp(float value, float min, float max) {
        return Math.max(min, Math.min(max, value));
    }

    private float trackStart() {
        return getPaddingLeft() + radius;
    }

    private float trackWidth() {
        return Math.max(1, getWidth() - getPaddingRight() - radius - trackStart());
    }

    private float xOf(float value) {
        return trackStart() + (value - rangeMin) / (rangeMax - rangeMin) * trackWidth();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (radius * 3) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        paint.setStrokeWidth(radius / 3);
        // Track and thumb colors are fixed here, whereas the real widget lets attributes set them.
        paint.setColor(0xFFDDDDDD);
        canvas.drawLine(trackStart(), y, trackStart() + trackWidth(), y, paint);
        paint.setColor(0xFFFF6A88);
        canvas.drawLine(xOf(low), y, xOf(high), y, paint);
        canvas.drawCircle(xOf(low), y, radius, paint);
        canvas.drawCircle(xOf(high), y, radius, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        float x = event.getX();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                float toLow = Math.abs(x - xOf(low));
                float toHigh = Math.abs(x - xOf(high));
                draggingLeft = toLow < toHigh || (toLow == toHigh && x < xOf(low));
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (listener != null) {
                    listener.onStartTrackingTouch(this, draggingLeft);
                }
                // fall through: the thumb jumps to the touch point
            case MotionEvent.ACTION_MOVE:
                float value = rangeMin + (x - trackStart()) / trackWidth() * (rangeMax - rangeMin);
                if (draggingLeft) {
                    low = clamp(value, rangeMin, high);
                } else {
                    high = clamp(value, low, rangeMax);
                }
                invalidate();
                if (listener != null) {
                    listener.onRangeChanged(this, low, high, true);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (listener != null) {
                    listener.onStopTrackingTouch(this, draggingLeft);
                }
                return true;
            default:
                return true;
        }
    }
}
