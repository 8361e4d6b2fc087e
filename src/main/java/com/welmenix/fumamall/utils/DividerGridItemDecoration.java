/*
 * Reserves room for grid dividers and paints them. getItemOffsets leaves a gap of mDividerSize to
 * the right of and below each cell, except in the last column and the last row, and onDraw fills
 * those same gaps with mPaint. Both methods take the span count from the layout manager and the
 * item count from the state. They find a cell's column and row from its adapter position alone, so
 * every item is counted as one span.
 */
package com.welmenix.fumamall.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

/**
 * Draws thin lines between the cells of a grid: one to the right of every cell but the last of
 * its row, and one below every cell but those of the last row.
 */
public class DividerGridItemDecoration extends RecyclerView.ItemDecoration {

    private static final int COLOR_DIVIDER = 0xFFEEEEEE;

    private final Paint mPaint = new Paint();
    private final int mDividerSize;

    /**
     * The context may be null (a list adapter may build this before it has one); the line is then
     * one pixel wide.
     */
    public DividerGridItemDecoration(Context context) {
        mPaint.setColor(COLOR_DIVIDER);
        mPaint.setStyle(Paint.Style.FILL);
        int size = 1;
        if (context != null) {
            // The line is about half a density unit thick. For example, density 3.0 gives
            // round(1.5) = 2 px, and density 0.75 gives round(0.375) = 0, which max raises to 1.
            size = Math.max(1, Math.round(context.getResources().getDisplayMetrics().density / 2f));
        }
        mDividerSize = size;
    }

    private int getSpanCount(RecyclerView parent) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            return ((GridLayoutManager) layoutManager).getSpanCount();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            return ((StaggeredGridLayoutManager) layoutManager).getSpanCount();
        }
        // Any other layout manager counts as one column. Every cell is then in the last column, so
        // only horizontal lines appear.
        return 1;
    }

    private boolean isLastColumn(int position, int spanCount) {
        // With 3 spans, positions 2, 5 and 8 end their rows.
        return (position + 1) % spanCount == 0;
    }

    private boolean isLastRow(int position, int spanCount, int itemCount) {
        // The row count is itemCount divided by spanCount, rounded up. With 7 items in 3 spans
        // there are 3 rows, so position 6 alone is in the last row (row 2).
        int rows = (itemCount + spanCount - 1) / spanCount;
        return position / spanCount == rows - 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // A view that has no adapter position, such as one being removed, gets no gap.
        if (position == RecyclerView.NO_POSITION) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        int spanCount = getSpanCount(parent);
        int itemCount = state.getItemCount();
        int right = isLastColumn(position, spanCount) ? 0 : mDividerSize;
        int bottom = isLastRow(position, spanCount, itemCount) ? 0 : mDividerSize;
        outRect.set(0, 0, right, bottom);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int spanCount = getSpanCount(parent);
        int itemCount = state.getItemCount();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (!isLastRow(position, spanCount, itemCount)) {
                int left = child.getLeft() - params.leftMargin;
                // The horizontal line runs mDividerSize past the cell's right edge, so it also
                // fills the corner where it meets the vertical line.
                int right = child.getRight() + params.rightMargin + mDividerSize;
                int top = child.getBottom() + params.bottomMargin;
                c.drawRect(left, top, right, top + mDividerSize, mPaint);
            }
            if (!isLastColumn(position, spanCount)) {
                int top = child.getTop() - params.topMargin;
                int bottom = child.getBottom() + params.bottomMargin;
                // The vertical line starts at the cell's right edge, including its margin, which
                // is inside the gap set by getItemOffsets.
                int left = child.getRight() + params.rightMargin;
                c.drawRect(left, top, left + mDividerSize, bottom, mPaint);
            }
        }
    }
}
