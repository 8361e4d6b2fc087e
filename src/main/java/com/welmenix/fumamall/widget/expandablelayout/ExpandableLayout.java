/*
 * Animates a FrameLayout's height between zero and its content's natural height. expand and
 * collapse both go through animateTo, which cancels any running animation and then either jumps
 * straight to the final state or starts a ValueAnimator from the current fraction. Every step goes
 * through setExpansion, which stores the fraction, toggles visibility, requests a layout and calls
 * the listener. onMeasure then scales the measured height by the stored fraction.
 */
package com.welmenix.fumamall.widget.expandablelayout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;

/**
 * A FrameLayout that opens and closes its content by animating its height between 0 and the full
 * height of the content. It starts collapsed. The listener gets the fraction shown (0..1) and the
 * state: 0 collapsed, 1 collapsing, 2 expanding, 3 expanded.
 */
public class ExpandableLayout extends FrameLayout {

    private static final int COLLAPSED = 0;
    private static final int COLLAPSING = 1;
    private static final int EXPANDING = 2;
    private static final int EXPANDED = 3;

    private static final int DURATION = 300;

    private float mExpansion = 0f;
    private int mState = COLLAPSED;
    private Interpolator mInterpolator;
    private ValueAnimator mAnimator;
    private OnExpansionUpdateListener mListener;

    public ExpandableLayout(Context context) {
        this(context, null);
    }

    public ExpandableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Starts GONE to match the initial fraction of 0, so a collapsed layout takes no space
        // before the first call.
        setVisibility(GONE);
    }

    public void setInterpolator(Interpolator interpolator) {
        mInterpolator = interpolator;
    }

    public void setOnExpansionUpdateListener(OnExpansionUpdateListener listener) {
        mListener = listener;
    }

    public void expand() {
        animateTo(1f);
    }

    public void collapse() {
        animateTo(0f);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The content height that super measured, which is then scaled. For example, 200 px of
        // content at fraction 0.25 is shown 50 px tall.
        int height = getMeasuredHeight();
        // The overshoot of some interpolators may briefly go past 1, which shows a little extra.
        int shown = Math.max(0, Math.round(height * mExpansion));
        setMeasuredDimension(getMeasuredWidth(), shown);
    }

    private void animateTo(final float target) {
        if (mAnimator != null) {
            // Cancelling fires the old animator's cancel callback, which stops its end callback
            // from writing a stale final state.
            mAnimator.cancel();
            mAnimator = null;
        }
        // Already at the target, for example collapse while collapsed. There is no animation, but
        // state, visibility and the listener are still updated.
        if (mExpansion == target) {
            setExpansion(target, target == 1f ? EXPANDED : COLLAPSED);
            return;
        }
        final int movingState = target == 1f ? EXPANDING : COLLAPSING;
        // Starting from the current fraction lets a reversal midway continue from where it is, for
        // example from 0.6 down to 0.
        mAnimator = ValueAnimator.ofFloat(mExpansion, target);
        mAnimator.setDuration(DURATION);
        if (mInterpolator != null) {
            mAnimator.setInterpolator(mInterpolator);
        }
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setExpansion((float) animation.getAnimatedValue(), movingState);
            }
        });
        mAnimator.addListener(new AnimatorListenerAdapter() {
            private boolean mCanceled;

            @Override
            public void onAnimationCancel(Animator animation) {
                mCanceled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!mCanceled) {
                    setExpansion(target, target == 1f ? EXPANDED : COLLAPSED);
                }
            }
        });
        mState = movingState;
        // Made visible before the first frame so an expansion from 0 can be drawn while it grows.
        setVisibility(VISIBLE);
        mAnimator.start();
    }

    private void setExpansion(float expansion, int state) {
        mExpansion = expansion;
        mState = state;
        setVisibility(state == COLLAPSED ? GONE : VISIBLE);
        requestLayout();
        if (mListener != null) {
            mListener.onExpansionUpdate(expansion, state);
        }
    }

    public interface OnExpansionUpdateListener {
        void onExpansionUpdate(float expansionFraction, int state);
    }
}
