package com.welmenix.fumamall.widget.discretescrollview.transform;

import android.view.View;

/**
 * Shrinks items as they move away from the centre: the centred item is full size and an item one
 * width away is drawn at the minimum scale.
 */
public class ScaleTransformer implements DiscreteScrollItemTransformer {

    private float mMaxScale = 1f;
    private float mMinScale = 0.8f;

    private ScaleTransformer() {
    }

    @Override
    public void transformItem(View item, float position) {
        float closeness = 1f - Math.min(1f, Math.abs(position));
        float scale = mMinScale + (mMaxScale - mMinScale) * closeness;
        item.setPivotX(item.getWidth() / 2f);
        item.setPivotY(item.getHeight() / 2f);
        item.setScaleX(scale);
        item.setScaleY(scale);
    }

    public static class Builder {

        private final ScaleTransformer mTransformer = new ScaleTransformer();

        public Builder setMinScale(float scale) {
            mTransformer.mMinScale = scale;
            return this;
        }

        public ScaleTransformer build() {
            return mTransformer;
        }
    }
}
