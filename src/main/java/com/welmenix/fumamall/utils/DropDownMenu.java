/*
 * Builds a tab row with drop-down panels entirely in code. The constructor stacks a 44dp tab row,
 * a one-pixel line and a container that fills the rest of the height. setDropDownMenu must run
 * before any tab does anything: it adds the tabs and fills the container with the content, the
 * mask and the panel frame. switchMenu and closeMenu change only visibility and
 * mCurrentTabPosition. After each change, refreshTabs recolours every tab and its arrow from
 * mCurrentTabPosition and mChooses.
 */
package com.welmenix.fumamall.utils;

import android.content.Context;
import android.graphics.Path;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.PathShape;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * A row of tabs over a content view. A tap on a tab drops its panel down over the content (with a
 * dim mask below it); a second tap, a tap on the mask or closeMenu closes it. A tab whose flag in
 * the chooses array is set is shown in red while closed, so a filter in use stays marked.
 */
public class DropDownMenu extends LinearLayout {

    private static final int COLOR_SELECTED = 0xFFE02E24;
    private static final int COLOR_NORMAL = 0xFF333333;
    private static final int COLOR_MASK = 0x88000000;
    private static final int COLOR_LINE = 0xFFEEEEEE;

    private LinearLayout mTabMenuView;
    private FrameLayout mContainerView;
    private FrameLayout mPopupMenuViews;
    private View mMaskView;
    /**
     * Shared with the caller and may be null or shorter than the tab list. A missing entry counts
     * as not set.
     */
    private boolean[] mChooses;
    /** Index of the open tab, or -1 when every panel is closed. */
    private int mCurrentTabPosition = -1;

    public DropDownMenu(Context context) {
        this(context, null);
    }

    public DropDownMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);

        mTabMenuView = new LinearLayout(context);
        mTabMenuView.setOrientation(HORIZONTAL);
        mTabMenuView.setBackgroundColor(0xFFFFFFFF);
        addView(mTabMenuView, new LayoutParams(LayoutParams.MATCH_PARENT, dp(44)));

        View underLine = new View(context);
        underLine.setBackgroundColor(COLOR_LINE);
        addView(underLine, new LayoutParams(LayoutParams.MATCH_PARENT, 1));

        mContainerView = new FrameLayout(context);
        // A height of 0 with weight 1 lets the container take all the height left below the tab
        // row and the line.
        addView(mContainerView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
    }

    private int dp(float value) {
        // Converts dp to pixels and drops the fraction. For example, 44 dp at density 2 gives 88
        // px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * Builds the tabs, their panels and the content. tabTexts, popupViews and chooses go together
     * by index; chooses is kept (not copied), so later changes by the caller show at the next
     * closeMenu.
     */
    public void setDropDownMenu(List<String> tabTexts, List<View> popupViews, View contentView, boolean[] chooses) {
        mChooses = chooses;
        // Clearing the old views lets this method be called again to rebuild the menu. Resetting
        // mCurrentTabPosition keeps the rebuilt menu from treating a tab as already open.
        mTabMenuView.removeAllViews();
        mContainerView.removeAllViews();
        mCurrentTabPosition = -1;

        for (int i = 0; i < tabTexts.size(); i++) {
            addTab(tabTexts.get(i), i);
        }

        mContainerView.addView(contentView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        mMaskView = new View(getContext());
        mMaskView.setBackgroundColor(COLOR_MASK);
        mMaskView.setVisibility(GONE);
        mMaskView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                closeMenu();
            }
        });
        // A FrameLayout draws later children above earlier ones. So the mask covers the content,
        // and the panel frame, added last, sits above the mask at the top.
        mContainerView.addView(mMaskView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        mPopupMenuViews = new FrameLayout(getContext());
        mPopupMenuViews.setVisibility(GONE);
        mPopupMenuViews.setBackgroundColor(0xFFFFFFFF);
        for (View popup : popupViews) {
            // A view can have only one parent, so a panel still attached elsewhere is detached
            // before addView, which would otherwise throw.
            if (popup.getParent() instanceof ViewGroup) {
                ((ViewGroup) popup.getParent()).removeView(popup);
            }
            popup.setVisibility(GONE);
            // Child i of mPopupMenuViews is the panel of tab i. A tab with no panel at its index
            // opens the mask and an empty frame.
            mPopupMenuViews.addView(popup, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        mContainerView.addView(mPopupMenuViews, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        refreshTabs();
    }

    private void addTab(String text, final int index) {
        FrameLayout cell = new FrameLayout(getContext());
        TextView tab = new TextView(getContext());
        tab.setSingleLine(true);
        tab.setEllipsize(TextUtils.TruncateAt.END);
        tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tab.setGravity(Gravity.CENTER);
        tab.setText(text);
        tab.setCompoundDrawablePadding(dp(4));
        tab.setPadding(dp(5), 0, dp(5), 0);
        cell.addView(tab, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        cell.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // index is fixed when the tab is made and matches both the panel index and the
                // index into mChooses.
                switchMenu(index);
            }
        });
        mTabMenuView.addView(cell, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
    }

    private TextView tabAt(int index) {
        // Depends on the structure addTab builds: each tab cell is a FrameLayout whose first child
        // is the TextView.
        return (TextView) ((ViewGroup) mTabMenuView.getChildAt(index)).getChildAt(0);
    }

    private void switchMenu(int index) {
        // Tapping the tab that is already open closes it.
        if (mCurrentTabPosition == index) {
            closeMenu();
            return;
        }
        // Tapping another tab while one is open swaps the visible panel without a close in
        // between.
        for (int i = 0; i < mPopupMenuViews.getChildCount(); i++) {
            mPopupMenuViews.getChildAt(i).setVisibility(i == index ? VISIBLE : GONE);
        }
        mCurrentTabPosition = index;
        mPopupMenuViews.setVisibility(VISIBLE);
        mMaskView.setVisibility(VISIBLE);
        refreshTabs();
    }

    /**
     * Sets the text of the open tab; does nothing while every panel is closed.
     */
    public void setTabText(String text) {
        if (mCurrentTabPosition != -1) {
            tabAt(mCurrentTabPosition).setText(text);
        }
    }

    public void closeMenu() {
        // These views exist only after setDropDownMenu, so closeMenu can be called before it
        // without a NullPointerException.
        if (mPopupMenuViews != null) {
            mPopupMenuViews.setVisibility(GONE);
            for (int i = 0; i < mPopupMenuViews.getChildCount(); i++) {
                mPopupMenuViews.getChildAt(i).setVisibility(GONE);
            }
        }
        if (mMaskView != null) {
            mMaskView.setVisibility(GONE);
        }
        mCurrentTabPosition = -1;
        refreshTabs();
    }

    private void refreshTabs() {
        for (int i = 0; i < mTabMenuView.getChildCount(); i++) {
            boolean open = i == mCurrentTabPosition;
            // The bounds check makes tabs past the end of mChooses count as not set.
            boolean chosen = mChooses != null && i < mChooses.length && mChooses[i];
            // The open tab is always red. A closed tab is red only while its flag is set.
            int color = open || chosen ? COLOR_SELECTED : COLOR_NORMAL;
            TextView tab = tabAt(i);
            tab.setTextColor(color);
            tab.setCompoundDrawablesWithIntrinsicBounds(null, null, arrow(color, open), null);
        }
    }

    /** A small triangle pointing down (closed) or up (open). */
    private ShapeDrawable arrow(int color, boolean up) {
        Path path = new Path();
        if (up) {
            // The points lie in a 10 by 6 box, matching the PathShape's standard size. The shape
            // is scaled to the drawable's 8dp by 5dp bounds.
            path.moveTo(0, 6);
            path.lineTo(5, 0);
            path.lineTo(10, 6);
        } else {
            path.moveTo(0, 0);
            path.lineTo(10, 0);
            path.lineTo(5, 6);
        }
        path.close();
        ShapeDrawable drawable = new ShapeDrawable(new PathShape(path, 10, 6));
        drawable.getPaint().setColor(color);
        drawable.setIntrinsicWidth(dp(8));
        drawable.setIntrinsicHeight(dp(5));
        return drawable;
    }
}
