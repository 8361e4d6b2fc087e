/*
 * Arranges children in wrapping rows. onMeasure walks the visible children, measuring each one
 * with its margins, and tracks rows to find the widest row and the summed height. onLayout walks
 * them again in the same order and applies the wrap rule against the final width to place them.
 * Both passes skip GONE children and leave an 8 dp gap between items in a row and between rows.
 * The layout-params overrides make every child carry MarginLayoutParams, which both passes cast
 * to.
 */
package com.welmenix.fumamall.widget.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children out in rows, left to right, starting a new row when the next child does not
 * fit. Children come from a FlowAdapter; setAdapter appends the adapter's views, so callers clear
 * the old ones first with clearViews.
 */
public class AutoFlowLayout extends ViewGroup {

    private int mHorizontalSpace;
    private int mVerticalSpace;

    public AutoFlowLayout(Context context) {
        this(context, null);
    }

    public AutoFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 8 dp converted to pixels, for example 24 px at a density factor of 3. The same value
        // serves as the row gap.
        mHorizontalSpace = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8,
                getResources().getDisplayMetrics());
        mVerticalSpace = mHorizontalSpace;
    }

    public void setAdapter(FlowAdapter adapter) {
        // getView is called once per item, in order, so the children follow list order.
        for (int i = 0; i < adapter.getCount(); i++) {
            addView(adapter.getView(i));
        }
    }

    public void clearViews() {
        removeAllViews();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        // With no width limit, every child fits on one row.
        int maxLineWidth = widthMode == MeasureSpec.UNSPECIFIED
                ? Integer.MAX_VALUE : widthSize - getPaddingLeft() - getPaddingRight();

        int lineWidth = 0;
        int lineHeight = 0;
        int usedWidth = 0;
        int totalHeight = 0;
        boolean lineEmpty = true;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int cw = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int ch = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // The first item in a row gets no gap before it. For example, row width 200, gap 24
            // and a 100 px child give 324.
            int needed = lineEmpty ? cw : lineWidth + mHorizontalSpace + cw;
            // A child wider than the whole row still gets a row of its own, since an empty row
            // never wraps.
            if (!lineEmpty && needed > maxLineWidth) {
                usedWidth = Math.max(usedWidth, lineWidth);
                // The finished row's height plus one gap is added, and the new row starts with
                // this child.
                totalHeight += lineHeight + mVerticalSpace;
                lineWidth = cw;
                lineHeight = ch;
            } else {
                lineWidth = needed;
                lineHeight = Math.max(lineHeight, ch);
                lineEmpty = false;
            }
        }
        // The last row is closed here, without a trailing gap.
        if (!lineEmpty) {
            usedWidth = Math.max(usedWidth, lineWidth);
            totalHeight += lineHeight;
        }
        // EXACTLY takes the given width; otherwise it is the widest row plus padding, capped by
        // the AT_MOST size.
        int width = widthMode == MeasureSpec.EXACTLY ? widthSize
                : Math.min(usedWidth + getPaddingLeft() + getPaddingRight(),
                widthMode == MeasureSpec.AT_MOST ? widthSize : Integer.MAX_VALUE);
        int height = resolveSize(totalHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Right edge of the content area, in this view's own coordinates.
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        boolean lineEmpty = true;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int cw = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int ch = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            int start = lineEmpty ? x : x + mHorizontalSpace;
            // Same wrap rule as onMeasure: only a non-empty row wraps, and only when this child
            // would pass the right edge.
            if (!lineEmpty && start + cw > maxRight) {
                y += lineHeight + mVerticalSpace;
                start = getPaddingLeft();
                lineHeight = 0;
            }
            int left = start + lp.leftMargin;
            int top = y + lp.topMargin;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            // x marks the end of this child's margin box, where the next gap starts.
            x = start + cw;
            lineHeight = Math.max(lineHeight, ch);
            lineEmpty = false;
        }
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // Only MarginLayoutParams are accepted because both passes cast to them to read margins;
        // other params are converted by generateLayoutParams.
        return p instanceof MarginLayoutParams;
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        if (p instanceof MarginLayoutParams) {
            return new MarginLayoutParams((MarginLayoutParams) p);
        }
        // Plain LayoutParams keep their width and height and get zero margins.
        return new MarginLayoutParams(p);
    }
}
