/* Stand-in for banner 1.4.x (com.youth.banner.Banner), not served in this API: a layout usable
 * from XML that shows one page per image in a ViewPager built in code, each page made and loaded
 * by the image loader, with indicator dots (style 1) placed by the indicator gravity (5 left,
 * 6 centre, 7 right), automatic turning every delay time, and taps reported with the position. */
package com.youth.banner;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoaderInterface;

import java.util.ArrayList;
import java.util.List;

public class Banner extends FrameLayout {
    private static final int CIRCLE_INDICATOR = 1;

    private final ViewPager mViewPager;
    private final LinearLayout mIndicator;
    private final List<Object> mImages = new ArrayList<>();
    private ImageLoaderInterface mImageLoader;
    private OnBannerListener mListener;
    private int mBannerStyle = CIRCLE_INDICATOR;
    private int mIndicatorGravity = Gravity.CENTER;
    private boolean mAutoPlay = true;
    private int mDelayTime = 2000;

    private final Runnable mTurnTask = new Runnable() {
        @Override
        public void run() {
            int count = mImages.size();
            // Auto turning stops once there is at most one image or auto play is off. From the
            // last page the modulo sends the pager back to page 0 (with 3 images, 2 → 0), so it
            // animates backwards across every page. The library's Banner instead pads its pager
            // with extra pages and keeps moving forward. Swiping by hand here also stops at either
            // end.
            if (count > 1 && mAutoPlay) {
                mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % count);
                postDelayed(this, mDelayTime);
            }
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Banner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mViewPager = new ViewPager(context);
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mIndicator = new LinearLayout(context);
        mIndicator.setOrientation(LinearLayout.HORIZONTAL);
        int pad = dp(10);
        mIndicator.setPadding(pad, pad, pad, pad);
        addView(mIndicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndicator(position);
            }
        });
    }

    public Banner setBannerStyle(int bannerStyle) {
        mBannerStyle = bannerStyle;
        return this;
    }

    public Banner setImageLoader(ImageLoaderInterface imageLoader) {
        mImageLoader = imageLoader;
        return this;
    }

    /**
     * A transformer class that cannot be instantiated throws IllegalArgumentException here,
     * whereas the library's Banner only logs an error and returns.
     */
    public Banner setBannerAnimation(Class<? extends ViewPager.PageTransformer> transformer) {
        try {
            mViewPager.setPageTransformer(true, transformer.newInstance());
        } catch (InstantiationException | IllegalAccessException e) {
            throw new IllegalArgumentException("cannot make " + transformer, e);
        }
        return this;
    }

    public Banner isAutoPlay(boolean isAutoPlay) {
        mAutoPlay = isAutoPlay;
        return this;
    }

    public Banner setDelayTime(int delayTime) {
        mDelayTime = delayTime;
        return this;
    }

    /** 5 left, 6 centre, 7 right. */
    public Banner setIndicatorGravity(int type) {
        switch (type) {
            case 5:
                mIndicatorGravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
                break;
            case 7:
                mIndicatorGravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
                break;
            default:
                mIndicatorGravity = Gravity.CENTER;
                break;
        }
        return this;
    }

    public Banner setImages(List<?> imageUrls) {
        mImages.clear();
        if (imageUrls != null) {
            mImages.addAll(imageUrls);
        }
        return this;
    }

    public Banner setOnBannerListener(OnBannerListener listener) {
        mListener = listener;
        return this;
    }

    /** Builds the pages and the indicator from the images set, and starts turning if auto play. */
    public Banner start() {
        mViewPager.setAdapter(new PageAdapter());
        buildIndicator();
        if (mAutoPlay) {
            startAutoPlay();
        }
        return this;
    }

    /**
     * Nothing in this stub pauses the turning while the banner is touched, unlike the library's
     * Banner, which stops auto play on a touch down and restarts it on release.
     */
    public void startAutoPlay() {
        removeCallbacks(mTurnTask);
        postDelayed(mTurnTask, mDelayTime);
    }

    public void stopAutoPlay() {
        removeCallbacks(mTurnTask);
    }

    private void buildIndicator() {
        mIndicator.removeAllViews();
        mIndicator.setGravity(mIndicatorGravity);
        if (mBannerStyle != CIRCLE_INDICATOR || mImages.size() < 2) {
            return;
        }
        int size = dp(8);
        for (int i = 0; i < mImages.size(); i++) {
            ImageView dot = new ImageView(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            lp.setMargins(size / 2, 0, size / 2, 0);
            mIndicator.addView(dot, lp);
        }
        updateIndicator(mViewPager.getCurrentItem());
    }

    private void updateIndicator(int selected) {
        for (int i = 0; i < mIndicator.getChildCount(); i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i == selected ? 0xFFFFFFFF : 0x88FFFFFF);
            ((ImageView) mIndicator.getChildAt(i)).setImageDrawable(dot);
        }
    }

    private int dp(int v) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
    }

    private class PageAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return mImages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        @SuppressWarnings("unchecked")
        public Object instantiateItem(ViewGroup container, final int position) {
            View view = mImageLoader != null ? mImageLoader.createImageView(getContext()) : null;
            if (view == null) {
                view = new ImageView(getContext());
            }
            if (view instanceof ImageView) {
                ((ImageView) view).setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
            if (mImageLoader != null) {
                mImageLoader.displayImage(getContext(), mImages.get(position), view);
            }
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.OnBannerClick(position);
                    }
                }
            });
            container.addView(view, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }
}
