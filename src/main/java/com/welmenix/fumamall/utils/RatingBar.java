/*
 * Each star is a square whose side is the content height (starSize), placed from the left padding
 * with mStarPadding between stars, so star i spans left padding + i × (size + gap) to that plus
 * size. onMeasure, onDraw and onTouchEvent all use this same layout. mStar is the one piece of
 * rating state: setStar and a touch write it and invalidate, and onDraw reads it.
 */
package com.welmenix.fumamall.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * A row of five stars showing a rating; a fraction fills part of a star. With an
 * OnRatingChangeListener set the bar is also an input: a tap or drag picks a whole number of
 * stars (the star under the finger and all before it) and reports it. setStar only shows a value
 * and does not call the listener.
 */
public class RatingBar extends View {

    private static final int STAR_COUNT = 5;
    private static final int COLOR_FILLED = 0xFFE02E24;
    private static final int COLOR_EMPTY = 0xFFDDDDDD;

    private float mStar;
    private final float mDefaultStarSize;
    private final float mStarPadding;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mStarPath = new Path();
    private OnRatingChangeListener mOnRatingChangeListener;

    public RatingBar(Context context) {
        this(context, null);
    }

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDefaultStarSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14,
                getResources().getDisplayMetrics());
        mStarPadding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4,
                getResources().getDisplayMetrics());
        mPaint.setStyle(Paint.Style.FILL);
    }

    public void setStar(float star) {
        // Clamped to 0..5: 7 shows five full stars and -1 shows none; fractions are kept so a star
        // can be drawn partly filled.
        mStar = Math.max(0f, Math.min(STAR_COUNT, star));
        invalidate();
    }

    public void setOnRatingChangeListener(OnRatingChangeListener onRatingChangeListener) {
        mOnRatingChangeListener = onRatingChangeListener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for one 14dp star plus padding. The width then follows the height resolveSize
        // actually chose, so a taller bar gets bigger stars and a wider row.
        int height = resolveSize((int) (mDefaultStarSize + getPaddingTop() + getPaddingBottom()), heightMeasureSpec);
        float size = starSize(height);
        int width = resolveSize((int) (size * STAR_COUNT + mStarPadding * (STAR_COUNT - 1)
                + getPaddingLeft() + getPaddingRight()), widthMeasureSpec);
        setMeasuredDimension(width, height);
    }

    private float starSize(int height) {
        // Falls back to the 14dp default when padding leaves no room, so drawing and hit testing
        // always work with a positive size.
        float size = height - getPaddingTop() - getPaddingBottom();
        return size > 0 ? size : mDefaultStarSize;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = starSize(getHeight());
        float top = getPaddingTop();
        for (int i = 0; i < STAR_COUNT; i++) {
            float left = getPaddingLeft() + i * (size + mStarPadding);
            buildStar(left, top, size);
            mPaint.setColor(COLOR_EMPTY);
            canvas.drawPath(mStarPath, mPaint);
            // Fill of star i: with mStar 3.5, stars 0–2 get 1, star 3 gets 0.5 and star 4 gets 0.
            float fill = Math.max(0f, Math.min(1f, mStar - i));
            if (fill > 0f) {
                // The red star is clipped to the filled width and drawn over the grey one;
                // restoring the canvas keeps the clip from reaching the next star.
                int save = canvas.save();
                canvas.clipRect(left, top, left + size * fill, top + size);
                mPaint.setColor(COLOR_FILLED);
                canvas.drawPath(mStarPath, mPaint);
                canvas.restoreToCount(save);
            }
        }
    }

    /** A five-pointed star inside the square at (left, top) with side size. */
    private void buildStar(float left, float top, float size) {
        mStarPath.reset();
        float cx = left + size / 2f;
        float cy = top + size / 2f + size * 0.05f;
        float outer = size / 2f;
        float inner = outer * 0.4f;
        // Ten points are placed every 36°, starting straight up, alternating between the outer
        // radius and an inner one at 40% of it.
        for (int k = 0; k < 10; k++) {
            double angle = Math.toRadians(-90 + k * 36);
            float r = k % 2 == 0 ? outer : inner;
            float x = (float) (cx + r * Math.cos(angle));
            float y = (float) (cy + r * Math.sin(angle));
            if (k == 0) {
                mStarPath.moveTo(x, y);
            } else {
                mStarPath.lineTo(x, y);
            }
        }
        mStarPath.close();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without a listener, or when disabled, the bar only displays a value and touches get
        // View's default handling.
        if (mOnRatingChangeListener == null || !isEnabled()) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                // fall through
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                float size = starSize(getHeight());
                float x = event.getX() - getPaddingLeft();
                // Counts cells of star plus gap and rounds up. With size 40 and gap 10, x = 95
                // gives ceil(1.9) = 2, and a touch in the gap after a star still counts that star.
                // An x at or left of the padding gives 0.
                int star = (int) Math.ceil(x / (size + mStarPadding));
                star = Math.max(0, Math.min(STAR_COUNT, star));
                // Only changes reach the listener, so moving within one star reports once.
                if (star != mStar) {
                    mStar = star;
                    invalidate();
                    mOnRatingChangeListener.onRatingChange(star);
                }
                return true;
        }
        return true;
    }

    public interface OnRatingChangeListener {
        void onRatingChange(float RatingCount);
    }
}
