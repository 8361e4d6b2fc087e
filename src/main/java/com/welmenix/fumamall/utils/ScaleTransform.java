package com.welmenix.fumamall.utils;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Shrinks pages vertically as they move away from the center; width, alpha and position are left
 * alone.
 */
public class ScaleTransform implements ViewPager.PageTransformer {

    /**
     * 默认最小透明度
     */
    private static final float DEFAULT_MIN_ALPHA = 0.9f;

    /**
     * Despite its name, this is the smallest vertical scale, used at and beyond a distance of one
     * page.
     */
    private float mMinAlpha = DEFAULT_MIN_ALPHA;


    @Override
    public void transformPage(View view, float position) {
        if (position < -1) { // [-Infinity,-1)
            // This page is way off-screen to the left.
            view.setScaleY(mMinAlpha);

        } else if (position <= 1) { // [-1,1]
            // Modify the default slide transition to shrink the page as well
            if (position < 0) { // [-1,0)
                // Linear from 0.9 at -1 to 1.0 at 0, e.g. -0.5 gives 0.95; the mirror branch below
                // does the same for 0 to 1, so there is no jump at the off-screen edges.
                float scaleFactor = mMinAlpha + (1 - mMinAlpha) * (1 + position);
                view.setScaleY(scaleFactor);

            } else { // [0,1]
                float scaleFactor = mMinAlpha + (1 - mMinAlpha) * (1 - position);
                view.setScaleY(scaleFactor);
            }

        } else { // (1,+Infinity]
            // This page is way off-screen to the right.
            view.setScaleY(mMinAlpha);
        }
    }
}
