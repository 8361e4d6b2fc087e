/* Stand-in for SuspensionIndexBar (com.mcxtzhang.indexlib.suspension.SuspensionDecoration), in
 * the app's variant with setCar, not served: a RecyclerView decoration that leaves room above the
 * first item of each group (items with the same suspension tag in a row) and draws the group's
 * tag there as a title bar; the title of the group at the top stays pinned over the list until the
 * next group's title pushes it up. Data positions are adapter positions minus the header view
 * count. setCar(true) (the car model list) leaves out the pinned title: titles scroll with their
 * groups. */
package com.mcxtzhang.indexlib.suspension;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

import java.util.List;

/**
 * Finds where groups start by comparing each item's tag with the one before it, using the same
 * data positions in getItemOffsets, onDraw and onDrawOver, so the list given to the constructor or
 * setmDatas has to match the adapter's items position for position. An item whose isShowSuspension
 * is false has no tag and never starts a group.
 */
public class SuspensionDecoration extends RecyclerView.ItemDecoration {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect mBounds = new Rect();
    private final int mTitlePaddingLeft;
    private List<? extends ISuspensionInterface> mDatas;
    private int mTitleHeight;
    private int mColorTitleBg = 0xFFEEEEEE;
    private int mColorTitleFont = 0xFF999999;
    private boolean isCar;
    private int mHeaderViewCount;

    public SuspensionDecoration(Context ctx, List<? extends ISuspensionInterface> datas) {
        mDatas = datas;
        mTitleHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, ctx.getResources().getDisplayMetrics());
        mTitlePaddingLeft = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, ctx.getResources().getDisplayMetrics());
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, ctx.getResources().getDisplayMetrics()));
    }

    public SuspensionDecoration setmTitleHeight(int titleHeight) {
        mTitleHeight = titleHeight;
        return this;
    }

    public SuspensionDecoration setColorTitleBg(int colorTitleBg) {
        mColorTitleBg = colorTitleBg;
        return this;
    }

    public SuspensionDecoration setTitleFontSize(int titleFontSize) {
        mPaint.setTextSize(titleFontSize);
        return this;
    }

    public SuspensionDecoration setColorTitleFont(int colorTitleFont) {
        mColorTitleFont = colorTitleFont;
        return this;
    }

    public SuspensionDecoration setCar(boolean car) {
        isCar = car;
        return this;
    }

    public SuspensionDecoration setHeaderViewCount(int headerViewCount) {
        mHeaderViewCount = headerViewCount;
        return this;
    }

    public SuspensionDecoration setmDatas(List<? extends ISuspensionInterface> datas) {
        mDatas = datas;
        return this;
    }

    private String tagAt(int pos) {
        if (mDatas == null || pos < 0 || pos >= mDatas.size() || !mDatas.get(pos).isShowSuspension()) {
            return null;
        }
        return mDatas.get(pos).getSuspensionTag();
    }

    /** Whether the item at this data position starts a group. */
    private boolean startsGroup(int pos) {
        String tag = tagAt(pos);
        return tag != null && (pos == 0 || !tag.equals(tagAt(pos - 1)));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int pos = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition() - mHeaderViewCount;
        if (startsGroup(pos)) {
            outRect.set(0, mTitleHeight, 0, 0);
        } else {
            outRect.set(0, 0, 0, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int pos = params.getViewLayoutPosition() - mHeaderViewCount;
            if (startsGroup(pos)) {
                int bottom = child.getTop() - params.topMargin + Math.round(child.getTranslationY());
                drawTitle(c, left, right, bottom - mTitleHeight, tagAt(pos));
            }
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (isCar || !(parent.getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        int first = ((LinearLayoutManager) parent.getLayoutManager()).findFirstVisibleItemPosition();
        int pos = first - mHeaderViewCount;
        String tag = tagAt(pos);
        if (tag == null) {
            return;
        }
        int top = parent.getPaddingTop();
        RecyclerView.ViewHolder holder = parent.findViewHolderForLayoutPosition(first);
        String next = tagAt(pos + 1);
        if (holder != null && next != null && !tag.equals(next)) {
            int childBottom = holder.itemView.getBottom();
            if (childBottom < top + mTitleHeight) {
                top = childBottom - mTitleHeight;
            }
        }
        drawTitle(c, parent.getPaddingLeft(), parent.getWidth() - parent.getPaddingRight(), top, tag);
    }

    private void drawTitle(Canvas c, int left, int right, int top, String tag) {
        mPaint.setColor(mColorTitleBg);
        c.drawRect(left, top, right, top + mTitleHeight, mPaint);
        mPaint.setColor(mColorTitleFont);
        mPaint.getTextBounds(tag, 0, tag.length(), mBounds);
        c.drawText(tag, left + mTitlePaddingLeft, top + mTitleHeight / 2f + mBounds.height() / 2f, mPaint);
    }
}
