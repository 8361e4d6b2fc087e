/*
 * "My favourites" screen with two tabs, one for news and one for products, each backed by its own
 * fragment inside a NoScrollViewPager. The screen has no presenter and no event setup, so all the
 * content logic lives in the two fragments.
 */
package com.welmenix.fumamall.feature.my.activity;

import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.welmenix.fumamall.R;
import com.welmenix.fumamall.base.BaseActivity;
import com.welmenix.fumamall.feature.my.fragment.CollectInformationFragment;
import com.welmenix.fumamall.feature.my.fragment.CollectProductFragment;
import com.welmenix.fumamall.utils.NoScrollViewPager;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;

/**
 * 我的收藏.
 */
public class CollectActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tab)
    SlidingTabLayout mTab;
    @BindView(R.id.viewpage)
    NoScrollViewPager mViewpage;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_collect;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        setup("我的收藏", R.mipmap.ic_black_left, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // Fragments are matched to tab titles by index, so the order of the adds must follow the
        // titles array: the information fragment goes under "资讯" and the product fragment under
        // "产品".
        ArrayList<Fragment> fragments = new ArrayList<>(2);
        fragments.add(CollectInformationFragment.getInstance());
        fragments.add(CollectProductFragment.getInstance());
        mTab.setViewPager(mViewpage, new String[]{"资讯","产品"}, this, fragments);
    }

    @Override
    public void initEvent() {

    }
}
