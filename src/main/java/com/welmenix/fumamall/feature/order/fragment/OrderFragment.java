/*
 * Hosts the order screen: a toolbar with a title and a search action sits above a sliding tab
 * strip bound to a ViewPager of six order pages. initView builds the page fragments and their tab
 * titles in one pass, so the two must stay in the same order and have the same count.
 */
package com.welmenix.fumamall.feature.order.fragment;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.TextView;

import butterknife.BindView;

import com.welmenix.fumamall.R;
import com.welmenix.fumamall.base.BaseFragment;
import com.welmenix.fumamall.feature.order.activity.OrderSearchActivity;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;

public class OrderFragment extends BaseFragment {

    /**
     * ButterKnife ties each annotated field to the view with that id in R.layout.fra_order;
     * initView dereferences these fields, so binding must have run before it.
     */
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.viewpage)
    ViewPager mViewpage;
    @BindView(R.id.tab)
    SlidingTabLayout mTab;

    /**
     * Returns a new fragment on every call and passes it no arguments.
     */
    public static OrderFragment getInstance() {
        return new OrderFragment();
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fra_order;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected void initView() {
        mToolbar.inflateMenu(R.menu.menu_search);
        mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Returning false after opening the search screen leaves the click reported as not
                // consumed.
                startActivity(OrderSearchActivity.class);
                return false;
            }
        });
        mTvTitle.setText("我的订单");
        ArrayList<Fragment> list = new ArrayList<>();
        // The first five pages are the same list fragment, differing only in the state strings "0"
        // to "4"; the sixth page is a separate refund fragment.
        list.add(OrderListFragment.getInstance("0"));
        list.add(OrderListFragment.getInstance("1"));
        list.add(OrderListFragment.getInstance("2"));
        list.add(OrderListFragment.getInstance("3"));
        list.add(OrderListFragment.getInstance("4"));
        list.add(OrderListReundFragment.getInstance());
        // The six titles pair by position with the six fragments in list, so adding or reordering
        // a page means changing both.
        mTab.setViewPager(mViewpage, new String[]{"全部", "待付款", "待发货", "待收货","待评价","退款/售后"}, getActivity(), list);
        // Keeps one neighbouring page on each side of the current tab loaded, and pages further
        // away may be released.
        mViewpage.setOffscreenPageLimit(1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }
}
