/*
 * Builds a horizontal, centre-snapping carousel on RecyclerView from a LinearLayoutManager and a
 * LinearSnapHelper subclass whose smooth scroller finishes each snap in a set time. Each scroll
 * step and each layout reapplies the item transformer to the visible children. Reaching the idle
 * state, either from the scroll listener or through a runnable posted after a layout, looks up the
 * snap view and reports it only if its adapter position differs from the last one reported.
 * scrollToPosition records a pending position that the next layouts nudge into the centre.
 */
package com.welmenix.fumamall.widget.discretescrollview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.welmenix.fumamall.widget.discretescrollview.transform.DiscreteScrollItemTransformer;

/**
 * A horizontal RecyclerView whose items snap to the centre. The centred item is the current one;
 * a change of it is reported to the CurrentItemChangeListener, and an item transformer is applied
 * to every visible item while it scrolls.
 */
public class DiscreteScrollView extends RecyclerView {

    private LinearLayoutManager mLayoutManager;
    private CenterSnapHelper mSnapHelper;
    private DiscreteScrollItemTransformer mItemTransformer;
    private CurrentItemChangeListener mCurrentItemChangeListener;
    /**
     * Duration of every snap animation; a value below 1 is raised to 1 where it is used.
     */
    private int mItemTransitionTimeMillis = 150;
    /**
     * Last position reported to the listener, used to filter repeats. setAdapter resets it so the
     * first item of a new adapter is reported even at the same index.
     */
    private int mCurrentPosition = NO_POSITION;
    /** Position handed to scrollToPosition that still has to be centred after the next layout. */
    private int mPendingPosition = NO_POSITION;

    public DiscreteScrollView(Context context) {
        this(context, null);
    }

    public DiscreteScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The layout manager and snap helper are kept in fields because onLayout and
        // notifyCurrentItem query them directly.
        mLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        setLayoutManager(mLayoutManager);
        mSnapHelper = new CenterSnapHelper();
        mSnapHelper.attachToRecyclerView(this);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                applyItemTransformation();
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Reporting only on idle means a fling across several items yields one callback,
                // for the item it settles on.
                if (newState == SCROLL_STATE_IDLE) {
                    notifyCurrentItem();
                }
            }
        });
    }

    public <T extends ViewHolder> void setCurrentItemChangeListener(CurrentItemChangeListener<T> listener) {
        mCurrentItemChangeListener = listener;
    }

    public void setItemTransitionTimeMillis(int millis) {
        mItemTransitionTimeMillis = millis;
    }

    public void setItemTransformer(DiscreteScrollItemTransformer transformer) {
        mItemTransformer = transformer;
        applyItemTransformation();
    }

    @Override
    public void setAdapter(Adapter adapter) {
        mCurrentPosition = NO_POSITION;
        super.setAdapter(adapter);
    }

    /**
     * Jumps to the position; once it is laid out it is moved to the centre and becomes current.
     */
    @Override
    public void scrollToPosition(int position) {
        mPendingPosition = position;
        super.scrollToPosition(position);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (mPendingPosition != NO_POSITION) {
            Adapter adapter = getAdapter();
            // A position past the end, or no adapter, is dropped so it is not retried on every
            // later layout.
            if (adapter == null || mPendingPosition >= adapter.getItemCount()) {
                mPendingPosition = NO_POSITION;
            } else {
                View view = mLayoutManager.findViewByPosition(mPendingPosition);
                // If the view is not laid out yet, the position stays pending and is tried again
                // at the next layout.
                if (view != null) {
                    mPendingPosition = NO_POSITION;
                    // The distance is the offset of the view's centre from the list's centre. For
                    // example, a view centred at 300 px in a list centred at 540 px gives -240,
                    // and scrollBy(-240, 0) moves it into the centre.
                    int[] distance = mSnapHelper.calculateDistanceToFinalSnap(mLayoutManager, view);
                    if (distance != null && (distance[0] != 0 || distance[1] != 0)) {
                        scrollBy(distance[0], distance[1]);
                    }
                }
            }
        }
        // Recomputed after every layout because new or rebound children have not been transformed
        // yet.
        applyItemTransformation();
        if (getScrollState() == SCROLL_STATE_IDLE) {
            // Posted, so the listener may change other views without doing so inside a layout pass.
            removeCallbacks(mNotifyCurrentItem);
            post(mNotifyCurrentItem);
        }
    }

    private final Runnable mNotifyCurrentItem = new Runnable() {
        @Override
        public void run() {
            // Checked again when it runs, since a scroll may have started between posting and
            // running.
            if (getScrollState() == SCROLL_STATE_IDLE) {
                notifyCurrentItem();
            }
        }
    };

    private void applyItemTransformation() {
        if (mItemTransformer == null) {
            return;
        }
        // Centre of the content area. For example, width 1080 with 60 px padding on each side
        // gives (1080 - 120) / 2 + 60 = 540.
        float parentCenter = (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f + getPaddingLeft();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int width = child.getWidth();
            // A child with width 0 would divide by zero below, so it is left untouched.
            if (width == 0) {
                continue;
            }
            float childCenter = (child.getLeft() + child.getRight()) / 2f;
            // Offset from the centre measured in child widths. A 400 px child centred at 740 with
            // the parent centre at 540 gives 0.5.
            float position = (childCenter - parentCenter) / width;
            position = Math.max(-1f, Math.min(1f, position));
            mItemTransformer.transformItem(child, position);
        }
    }

    @SuppressWarnings("unchecked")
    private void notifyCurrentItem() {
        // The child the snap helper picks as nearest the centre; null when there are no children.
        View snapView = mSnapHelper.findSnapView(mLayoutManager);
        if (snapView == null) {
            return;
        }
        int position = getChildAdapterPosition(snapView);
        // NO_POSITION covers a child whose adapter position is not known at the moment.
        if (position == NO_POSITION || position == mCurrentPosition) {
            return;
        }
        mCurrentPosition = position;
        if (mCurrentItemChangeListener != null) {
            mCurrentItemChangeListener.onCurrentItemChanged(getChildViewHolder(snapView), position);
        }
    }

    /**
     * Centres items, moving to the snap target within the set item transition time.
     */
    private class CenterSnapHelper extends LinearSnapHelper {
        @Override
        protected SmoothScroller createScroller(LayoutManager layoutManager) {
            return new LinearSmoothScroller(getContext()) {
                @Override
                protected void onTargetFound(View targetView, State state, Action action) {
                    int[] distance = calculateDistanceToFinalSnap(mLayoutManager, targetView);
                    if (distance != null) {
                        // The distance is recalculated once the target view is found, so the
                        // scroll ends exactly centred and takes the fixed time rather than a time
                        // that grows with the distance.
                        action.update(distance[0], distance[1], Math.max(1, mItemTransitionTimeMillis),
                                new DecelerateInterpolator());
                    }
                }

                @Override
                protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                    // Speed used while the scroller is still seeking the target view: 100 ms per
                    // inch, since densityDpi is pixels per inch.
                    return 100f / displayMetrics.densityDpi;
                }
            };
        }
    }

    public interface CurrentItemChangeListener<T extends ViewHolder> {
        void onCurrentItemChanged(T viewHolder, int adapterPosition);
    }

    public interface ScrollStateChangeListener<T extends ViewHolder> {
        void onScrollStart(T currentItemHolder, int adapterPosition);

        void onScrollEnd(T currentItemHolder, int adapterPosition);

        void onScroll(float scrollPosition);
    }
}
