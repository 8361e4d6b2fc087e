/*
 * Values map linearly to x along a track inset by one thumb radius from each padded side, so a
 * thumb at 0 or 1000 still fits inside the view. xOf places the thumbs for drawing and for picking
 * a thumb on touch, and valueOf turns a touch x back into a clamped value. mDragging carries the
 * thumb chosen on ACTION_DOWN through MOVE to UP or CANCEL, and moveThumb keeps left ≤ right.
 */
package com.welmenix.fumamall.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * A bar with two thumbs that picks a whole-number range, used for the price filter. The range of
 * the bar is 0..1000; setValue places the thumbs and a drag reports the new pair to the listener.
 */
public class RangeSeekBar extends View {

    private static final int COLOR_TRACK = 0xFFDDDDDD;
    private static final int COLOR_SELECTED = 0xFFE02E24;
    private static final int COLOR_TEXT = 0xFF666666;

    private int mMin = 0;
    private int mMax = 1000;
    private int mLeftValue = 0;
    private int mRightValue = 1000;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mThumbRadius;
    private float mTrackHeight;
    private float mTextGap;
    /** 0 none, 1 left thumb, 2 right thumb. */
    private int mDragging;
    private OnRangeChangedListener mOnRangeChangedListener;

    public RangeSeekBar(Context context) {
        this(context, null);
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mThumbRadius = dp(11);
        mTrackHeight = dp(3);
        mTextGap = dp(6);
        mTextPaint.setColor(COLOR_TEXT);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                getResources().getDisplayMetrics()));
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void setOnRangeChangedListener(OnRangeChangedListener onRangeChangedListener) {
        mOnRangeChangedListener = onRangeChangedListener;
    }

    /**
     * Places the two thumbs. Values outside the bar's range are pulled back into it.
     */
    public void setValue(int min, int max) {
        // Reversed bounds are swapped, so setValue(800, 200) gives 200..800. The listener is then
        // called with isFromUser false even when nothing changed.
        if (min > max) {
            int t = min;
            min = max;
            max = t;
        }
        mLeftValue = clamp(min);
        mRightValue = clamp(max);
        invalidate();
        if (mOnRangeChangedListener != null) {
            mOnRangeChangedListener.onRangeChanged(this, mLeftValue, mRightValue, false);
        }
    }

    /**
     * Returns {left value, right value}.
     */
    public int[] getCurrentRange() {
        return new int[]{mLeftValue, mRightValue};
    }

    private int clamp(int value) {
        return Math.max(mMin, Math.min(mMax, value));
    }

    private float lineLeft() {
        return getPaddingLeft() + mThumbRadius;
    }

    private float lineRight() {
        return getWidth() - getPaddingRight() - mThumbRadius;
    }

    private float xOf(int value) {
        float width = lineRight() - lineLeft();
        // Example: padding 0, radius 30 and width 360 give a 300 px track from 30 to 330, so the
        // value 250 lands at 30 + 300 × 0.25 = 105.
        return lineLeft() + width * (value - mMin) / (float) (mMax - mMin);
    }

    private int valueOf(float x) {
        float width = lineRight() - lineLeft();
        // Guards against a zero or negative track, as before layout or in a view too narrow for
        // two thumb radii.
        if (width <= 0) return mMin;
        float fraction = (x - lineLeft()) / width;
        // Inverse of xOf with rounding: x = 105 in the example above gives 250, and a touch past
        // either end is clamped to 0 or 1000.
        return clamp(Math.round(mMin + fraction * (mMax - mMin)));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        // Height fits one text line, the gap, the thumb diameter and 2dp more; the width is the
        // parent's size, or 200dp when the spec is unspecified.
        int wanted = (int) (getPaddingTop() + getPaddingBottom() + (fm.descent - fm.ascent) + mTextGap
                + mThumbRadius * 2 + dp(2));
        int width = MeasureSpec.getSize(widthMeasureSpec);
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            width = (int) dp(200);
        }
        setMeasuredDimension(width, resolveSize(wanted, heightMeasureSpec));
    }

    private float centerY() {
        // Thumbs sit on the bottom of the content area, 1dp above it, and the value text goes
        // above them.
        return getHeight() - getPaddingBottom() - mThumbRadius - dp(1);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cy = centerY();
        float left = xOf(mLeftValue);
        float right = xOf(mRightValue);

        // FILL is set again because drawThumb leaves the shared paint in STROKE mode from the
        // previous frame.
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(COLOR_TRACK);
        canvas.drawRect(lineLeft(), cy - mTrackHeight / 2, lineRight(), cy + mTrackHeight / 2, mPaint);
        mPaint.setColor(COLOR_SELECTED);
        // The selected part runs between the two thumb centres and is drawn over the grey track.
        canvas.drawRect(left, cy - mTrackHeight / 2, right, cy + mTrackHeight / 2, mPaint);

        drawThumb(canvas, left, cy);
        drawThumb(canvas, right, cy);

        // The baseline is placed so the text's descent ends mTextGap above the top of the thumbs;
        // each value is centred over its thumb.
        float textY = cy - mThumbRadius - mTextGap - mTextPaint.getFontMetrics().descent;
        canvas.drawText(String.valueOf(mLeftValue), left, textY, mTextPaint);
        canvas.drawText(String.valueOf(mRightValue), right, textY, mTextPaint);
    }

    private void drawThumb(Canvas canvas, float cx, float cy) {
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.WHITE);
        canvas.drawCircle(cx, cy, mThumbRadius, mPaint);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(dp(1));
        mPaint.setColor(COLOR_TRACK);
        canvas.drawCircle(cx, cy, mThumbRadius, mPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled bar returns false, so the touch is not consumed.
        if (!isEnabled()) return false;
        float x = event.getX();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                float dLeft = Math.abs(x - xOf(mLeftValue));
                float dRight = Math.abs(x - xOf(mRightValue));
                // The nearer thumb is grabbed. On a tie, as when both thumbs share a value, a
                // touch left of them takes the left thumb and any other takes the right, so the
                // two can still be pulled apart.
                if (dLeft < dRight || (dLeft == dRight && x < xOf(mLeftValue))) {
                    mDragging = 1;
                } else {
                    mDragging = 2;
                }
                if (getParent() != null) {
                    // Stops parents from intercepting while dragging; this is released again on UP
                    // or CANCEL.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                moveThumb(x);
                return true;
            case MotionEvent.ACTION_MOVE:
                moveThumb(x);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                moveThumb(x);
                mDragging = 0;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    private void moveThumb(float x) {
        if (mDragging == 0) return;
        int value = valueOf(x);
        int oldLeft = mLeftValue;
        int oldRight = mRightValue;
        if (mDragging == 1) {
            // Thumbs can meet but not cross: the left value is capped at the right value, and the
            // right value is floored at the left.
            mLeftValue = Math.min(value, mRightValue);
        } else {
            mRightValue = Math.max(value, mLeftValue);
        }
        // The listener fires, with isFromUser true, only when a value changed.
        if (oldLeft != mLeftValue || oldRight != mRightValue) {
            invalidate();
            if (mOnRangeChangedListener != null) {
                mOnRangeChangedListener.onRangeChanged(this, mLeftValue, mRightValue, true);
            }
        }
    }

    public interface OnRangeChangedListener {
        void onRangeChanged(RangeSeekBar view, int min, int max, boolean isFromUser);
    }
}
