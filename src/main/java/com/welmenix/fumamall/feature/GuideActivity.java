/*
 * Shows the guide pictures as swipeable full-screen pages and finishes onboarding from the last
 * page. initView builds one ImageView per resource and an adapter that adds and removes those same
 * views. initEvent shows the start button only when the last page is selected. The button records
 * the flag, opens the main screen and closes this one.
 */
package com.welmenix.fumamall.feature;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.welmenix.fumamall.MainActivity;
import com.welmenix.fumamall.R;
import com.welmenix.fumamall.base.BaseActivity;
import com.welmenix.fumamall.utils.ScaleTransform;
import com.welmenix.fumamall.utils.UserSP;

import java.util.ArrayList;
import java.util.List;

/**
 * 引导页：首次启动时由 LoadingActivity 打开。最后一页的按钮记下已看过引导（UserSP.setFirst），
 * 然后进入 MainActivity。
 */
public class GuideActivity extends BaseActivity {
    @BindView(R.id.vp_guide)
    ViewPager mVpGuide;
    @BindView(R.id.btn_start)
    Button mBtnStart;

    /**
     * 引导图，按页序排列。
     */
    private final int[] mGuideImages = {R.mipmap.ic_guide_one, R.mipmap.ic_guide_two, R.mipmap.ic_guide_three};
    private List<ImageView> mViews;

    @Override
    public int getLayoutId() {
        return R.layout.act_guide;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        // The views are created once and reused, so the list size is the page count and each index
        // is a page.
        mViews = new ArrayList<>();
        for (int res : mGuideImages) {
            ImageView imageView = new ImageView(this);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setImageResource(res);
            mViews.add(imageView);
        }
        mVpGuide.setPageTransformer(false, new ScaleTransform());
        mVpGuide.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mViews.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page object is the view itself, so an identity comparison is enough.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // The same view object is reused for its position; destroyItem detaches it before
                // the pager can ask for that position again.
                container.addView(mViews.get(position));
                return mViews.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // 按钮只在最后一页出现
        mBtnStart.setVisibility(View.GONE);
    }

    @Override
    public void initEvent() {
        mVpGuide.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // With three images this matches index 2. Swiping back to any other page hides the
                // button again.
                mBtnStart.setVisibility(position == mViews.size() - 1 ? View.VISIBLE : View.GONE);
            }
        });
    }

    @OnClick(R.id.btn_start)
    public void onClick() {
        UserSP.setFirst(this);
        startActivity(MainActivity.class);
        // finish removes the guide from the back stack, so pressing Back on the main screen does
        // not return here.
        finish();
    }
}
