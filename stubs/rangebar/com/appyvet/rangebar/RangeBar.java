/*
 * Replacement for the RangeBar library (not served by the registry), written from this app's
 * calls. See stubs/README.md.
 */
package com.appyvet.rangebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A bar of ticks from tickStart to tickEnd, one apart (attributes tickStart and tickEnd), with a
 * left and a right pin; a touch moves the nearer pin to the touched tick.
 */
public class RangeBar extends View {

    public interface OnRangeBarChangeListener {
        void onRangeChangeListener(RangeBar rangeBar, int leftPinIndex, int rightPinIndex, String leftPinValue, String rightPinValue);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float tickStart = 0;
    private float tickEnd = 5;
    private int leftIndex;
    private int rightIndex;
    private OnRangeBarChangeListener listener;

    public RangeBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++) {
            if ("tickStart".equals(attrs.getAttributeName(i))) {
                tickStart = attrs.getAttributeFloatValue(i, tickStart);
            } else if ("tickEnd".equals(attrs.getAttributeName(i))) {
                tickEnd = attrs.getAttributeFloatValue(i, tickEnd);
            }
        }
        rightIndex = getTickCount() - 1;
        paint.setColor(0xFF3F51B5);
        paint.setStrokeWidth(6);
    }

    private int getTickCount() {
        return (int) (tickEnd - tickStart) + 1;
    }

    public void setTickStart(float tickStart) {
        this.tickStart = tickStart;
        setRangePinsByIndices(0, getTickCount() - 1);
    }

    public void setTickEnd(float tickEnd) {
        this.tickEnd = tickEnd;
        setRangePinsByIndices(0, getTickCount() - 1);
    }

    public void setOnRangeBarChangeListener(OnRangeBarChangeListener listener) {
        this.listener = listener;
    }

    /** Places the pins; indices out of the bar are taken to its ends. */
    public void setRangePinsByIndices(int leftPinIndex, int rightPinIndex) {
        // Out-of-range indices are clamped here, so no error is raised; RangeBar itself throws
        // IllegalArgumentException for pin indices outside the bar.
        leftIndex = Math.max(0, Math.min(leftPinIndex, getTickCount() - 1));
        rightIndex = Math.max(leftIndex, Math.min(rightPinIndex, getTickCount() - 1));
        invalidate();
        if (listener != null) {
            listener.onRangeChangeListener(this, leftIndex, rightIndex, getLeftPinValue(), getRightPinValue());
        }
    }

    public void setRangePinsByValue(float leftPinValue, float rightPinValue) {
        setRangePinsByIndices(Math.round(leftPinValue - tickStart), Math.round(rightPinValue - tickStart));
    }

    public int getRightIndex() {
        return rightIndex;
    }

    public String getLeftPinValue() {
        return String.valueOf((int) (tickStart + leftIndex));
    }

    public String getRightPinValue() {
        return String.valueOf((int) (tickStart + rightIndex));
    }

    private float xOf(int index) {
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        return getPaddingLeft() + width * index / Math.max(1, getTickCount() - 1);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() / 2f;
        canvas.drawLine(xOf(0), y, xOf(getTickCount() - 1), y, paint);
        canvas.drawCircle(xOf(leftIndex), y, 16, paint);
        canvas.drawCircle(xOf(rightIndex), y, 16, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() != MotionEvent.ACTION_DOWN && event.getAction() != MotionEvent.ACTION_MOVE) {
            return true;
        }
        float width = Math.max(1, getWidth() - getPaddingLeft() - getPaddingRight());
        int index = Math.round((event.getX() - getPaddingLeft()) / width * (getTickCount() - 1));
        if (Math.abs(index - leftIndex) <= Math.abs(index - rightIndex) && index <= rightIndex) {
            setRangePinsByIndices(index, rightIndex);
        } else {
            setRangePinsByIndices(leftIndex, index);
        }
        return true;
    }
}
