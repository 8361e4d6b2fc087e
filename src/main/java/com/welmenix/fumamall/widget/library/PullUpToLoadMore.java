/*
 * Stacks its children vertically, each exactly the container's size, and moves between the first
 * two by scrolling this container rather than the pages. onInterceptTouchEvent takes over a
 * gesture only when the current page can scroll no further in the pull direction. onTouchEvent
 * then follows the finger, clamped between the two pages. On release, settle picks a page from the
 * distance pulled and the fling velocity and animates there. mCurrentPage is read by both touch
 * paths, and settle is the only place that changes it and calls the listener.
 */
package com.welmenix.fumamall.widget.library;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

/**
 * The two-page goods-detail container. It holds two children, each as tall as the container, one
 * below the other: the first page (the goods) and the second (the detail page). Scrolling the
 * first page to its bottom and pulling further up slides the second page in; scrolling the second
 * page to its top and pulling further down slides back. The listener hears status 1 when the
 * first page is shown and status 2 when the second page is shown.
 */
public class PullUpToLoadMore extends ViewGroup {

    private static final int STATUS_FIRST_PAGE = 1;
    private static final int STATUS_SECOND_PAGE = 2;
    /** Share of the height a pull must cover to change page when released slowly. */
    private static final float PAGE_CHANGE_FRACTION = 0.2f;
    private static final int DURATION = 300;

    /** Slides the container to a page after a pull is released. */
    private ValueAnimator mAnimator;
    private final int mTouchSlop;
    private final int mMinFlingVelocity;
    private VelocityTracker mVelocityTracker;
    private float mDownY;
    private float mLastY;
    private boolean mDragging;
    /** 0 while the first page is shown, 1 while the second is. */
    private int mCurrentPage;
    private OnUpPullHintListener mOnUpPullHintListener;

    public PullUpToLoadMore(Context context) {
        this(context, null);
    }

    public PullUpToLoadMore(Context context, AttributeSet attrs) {
        super(context, attrs);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mTouchSlop = configuration.getScaledTouchSlop();
        // Four times the system minimum fling speed, so only a clear flick changes page without
        // covering the distance share.
        mMinFlingVelocity = configuration.getScaledMinimumFlingVelocity() * 4;
    }

    public void setOnUpPullHintListener(OnUpPullHintListener onUpPullHintListener) {
        mOnUpPullHintListener = onUpPullHintListener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int childWidthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int childHeightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            // Every child is forced to exactly this container's size, so each page fills it and
            // page n starts at n times the height.
            getChildAt(i).measure(childWidthSpec, childHeightSpec);
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int height = b - t;
        int top = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(0, top, r - l, top + height);
            top += height;
        }
        // After a size change the offset snaps back to the current page, for example page 1 with a
        // new height of 1500 scrolls to 1500. A running slide is left alone so it is not cut
        // short.
        if (changed && (mAnimator == null || !mAnimator.isRunning())) {
            scrollTo(0, mCurrentPage * height);
        }
    }

    private View page(int index) {
        return index < getChildCount() ? getChildAt(index) : null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With fewer than two pages there is nothing to slide to, and page(1) below would be null.
        if (getChildCount() < 2) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mLastY = mDownY;
                mDragging = false;
                // A touch during a slide stops it where it is and takes the gesture at once, so
                // the pages can be grabbed mid-motion.
                if (mAnimator != null && mAnimator.isRunning()) {
                    mAnimator.cancel();
                    mDragging = true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mDownY;
                // An upward pull past the slop on the first page is taken only once that page is
                // at its bottom, and a downward pull on the second page only once it is at its
                // top. Otherwise the child keeps the touch and scrolls itself.
                if (mCurrentPage == 0 && dy < -mTouchSlop && !page(0).canScrollVertically(1)) {
                    mDragging = true;
                } else if (mCurrentPage == 1 && dy > mTouchSlop && !page(1).canScrollVertically(-1)) {
                    mDragging = true;
                }
                if (mDragging) {
                    mLastY = ev.getY();
                    if (getParent() != null) {
                        // Stops ancestors from taking the gesture while the pages are being
                        // dragged.
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    // No velocity is known here, so the page is chosen from the distance pulled
                    // alone.
                    settle(0);
                }
                mDragging = false;
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getChildCount() < 2) {
            return false;
        }
        // The tracker is obtained lazily and recycled on release, so each gesture gets a fresh
        // one.
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = event.getY();
                mLastY = mDownY;
                return true;
            case MotionEvent.ACTION_MOVE:
                float y = event.getY();
                // A finger moving up gives a positive delta, scrolling toward the second page. For
                // example, moving from y 500 to 470 scrolls 30 px further.
                int delta = (int) (mLastY - y);
                mLastY = y;
                // Clamped to 0 through one page height, so nothing above the first page or below
                // the second ever shows.
                int target = Math.max(0, Math.min(getHeight(), getScrollY() + delta));
                scrollTo(0, target);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Units of 1000 give the velocity in pixels per second, matching the fling
                // threshold.
                mVelocityTracker.computeCurrentVelocity(1000);
                float velocity = mVelocityTracker.getYVelocity();
                mVelocityTracker.recycle();
                mVelocityTracker = null;
                mDragging = false;
                settle(velocity);
                return true;
        }
        return true;
    }

    /**
     * Slides to the page the pull ended nearer to. velocity is in px/s, negative when the finger
     * moved up.
     */
    private void settle(float velocity) {
        int height = getHeight();
        int scrollY = getScrollY();
        int page = mCurrentPage;
        if (mCurrentPage == 0) {
            // Changes page once more than a fifth of the height is pulled, for example 220 px of a
            // 1000 px page, or on any upward pull with a fast enough fling.
            if (scrollY > height * PAGE_CHANGE_FRACTION || (scrollY > 0 && velocity < -mMinFlingVelocity)) {
                page = 1;
            }
        } else {
            // Distance pulled back from the second page. At scrollY 850 on a 1000 px page this is
            // 150, short of 200, so without a fast downward fling it slides back to the second
            // page.
            int pulled = height - scrollY;
            if (pulled > height * PAGE_CHANGE_FRACTION || (pulled > 0 && velocity > mMinFlingVelocity)) {
                page = 0;
            }
        }
        int targetY = page * height;
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        // Slides from wherever the finger left it, so the same animation also covers returning to
        // the same page.
        mAnimator = ValueAnimator.ofInt(scrollY, targetY);
        mAnimator.setDuration(DURATION);
        mAnimator.setInterpolator(new DecelerateInterpolator());
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                scrollTo(0, (int) animation.getAnimatedValue());
            }
        });
        mAnimator.start();
        // The page and the listener are updated as the slide starts, not when it ends, and the
        // listener hears only real page changes.
        if (page != mCurrentPage) {
            mCurrentPage = page;
            if (mOnUpPullHintListener != null) {
                mOnUpPullHintListener.onUpPullHintListener(page == 1 ? STATUS_SECOND_PAGE : STATUS_FIRST_PAGE);
            }
        }
    }

    public interface OnUpPullHintListener {
        void onUpPullHintListener(int status);
    }
}
