/*
 * Lists flash-sale items page by page with pull-to-refresh and load-more, using the same
 * curPage/curState scheme and mutual disabling of refresh and load-more as the search screen.
 * Tapping a row opens the goods detail screen. Tapping a child view either toggles a start
 * reminder for a sale not yet begun or opens the detail of a sale in progress. The toggle is sent
 * to the presenter, and its updateRemind reply finds the item again through selPosition. It then
 * adds or removes a calendar event and flips the item's remind flag.
 */
package com.welmenix.fumamall.feature.home.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.welmenix.fumamall.R;
import com.welmenix.fumamall.base.BaseActivity;
import com.welmenix.fumamall.bean.response.SecKillBean;
import com.welmenix.fumamall.feature.home.adapter.SecKillAdapter;
import com.welmenix.fumamall.feature.home.contract.SecKillListContract;
import com.welmenix.fumamall.feature.home.model.SecKillListModel;
import com.welmenix.fumamall.feature.home.presenter.SecKillListPresenter;
import com.welmenix.fumamall.utils.CalenderEventUtil;
import com.welmenix.fumamall.utils.CommonUtils;
import com.welmenix.fumamall.utils.CustomToast;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;
import com.welmenix.fumamall.utils.AppConfig;

public class SecKillActivity extends BaseActivity<SecKillListPresenter, SecKillListModel>
        implements SecKillListContract.view {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.recycleview)
    RecyclerView mRecycleview;
    @BindView(R.id.iv_tips)
    ImageView mIvTips;
    @BindView(R.id.ll_net_error)
    LinearLayout mLlNetError;
    @BindView(R.id.btn_refresh_again)
    Button mBtnRefreshAgain;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    private List<SecKillBean> mSecKillBeen;
    private SecKillAdapter mSecKillAdapter;
    /**
     * Row index saved on a child click, because the updateRemind reply carries no item and is
     * matched back to the list through this index.
     */
    private int selPosition;
    private View emptyView;
    /**
     * Page being requested: 1 after refresh(), curState + 1 after load().
     */
    private int curPage = 1;
    /**
     * Last page that arrived, set only in secKillList; a failed page is therefore requested again
     * by the next load().
     */
    private int curState = 1;
    /**
     * Page size and end-of-data threshold: a reply shorter than 10 closes paging.
     */
    private int size = 10;

    @Override
    public int getLayoutId() {
        return R.layout.act_seckill;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Called after super.onDestroy, so the sale adapter can stop its own timing work through
        // finishTime.
        mSecKillAdapter.finishTime();

    }

    @Override
    public void initView() {
        mToolbar.setNavigationIcon(R.mipmap.ic_black_left);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mSecKillBeen = new ArrayList<>();
        mSecKillAdapter = new SecKillAdapter(mSecKillBeen);
        mRecycleview.setLayoutManager(new LinearLayoutManager(this));
        emptyView = LayoutInflater.from(this).inflate(R.layout.empty_seckill, null, false);
        // Hidden until the first reply, so the empty layout does not show before any data has been
        // requested.
        emptyView.setVisibility(View.GONE);
        mSecKillAdapter.setEmptyView(emptyView);
        mRecycleview.setAdapter(mSecKillAdapter);
        // Starts the first load through the refresh listener registered in initEvent.
        mRefreshLayout.autoRefresh();
    }

    public void refresh() {
        curPage = 1;
        mPresenter.secKillList(curPage, size);
    }

    public void load() {
        curPage = curState + 1;
        mPresenter.secKillList(curPage, size);
    }

    @Override
    public void initEvent() {
        mSecKillAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                startActivity(new Intent(SecKillActivity.this, GoodsDetailActivity.class)
                        .putExtra("id", mSecKillAdapter.getData().get(position).getOid()));
            }
        });
        mSecKillAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                SecKillBean bean = mSecKillAdapter.getData().get(position);
                selPosition = position;
                // startDifferTime is parsed as a number, and above 0 with stock left means the
                // sale has not started. Either remind branch sends the same request, and
                // updateRemind decides from the current flag whether to add or remove the
                // reminder.
                if (bean.getStartTime() != null && Long.parseLong(bean.getStartDifferTime()) > 0
                        && bean.getResidueInventory() != 0) {//未开始
                    if ("true".equals(bean.getRemind())) {//已经提醒了  就取消提醒
                        mPresenter.updateRemind(bean.getOid());
                    } else {// 点击提醒 提醒成功
                        mPresenter.updateRemind(bean.getOid());
                    }
                } else if (bean.getStartTime() != null && Long.parseLong(bean.getStartDifferTime()) <= 0
                        && bean.getEndDifferTime() != null && Long.parseLong(bean.getEndDifferTime()) > 0
                        && bean.getResidueInventory() != 0) {//正在进行中  立即跳去商品详情跳转
                    startActivity(new Intent(SecKillActivity.this, GoodsDetailActivity.class)
                            .putExtra("id", bean.getOid()));
                }

            }
        });
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                mSecKillAdapter.setEnableLoadMore(false);
                refresh();
            }
        });
        mSecKillAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Refresh is off during a page load and is re-enabled by either result callback.
                mRefreshLayout.setEnableRefresh(false);
                load();
            }
        }, mRecycleview);
        mBtnRefreshAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry clears the empty layout and the error panel, shows the list again and
                // reloads page 1.
                if (emptyView.getVisibility() == View.VISIBLE) {
                    emptyView.setVisibility(View.GONE);
                }
                mRefreshLayout.setVisibility(View.VISIBLE);
                mLlNetError.setVisibility(View.GONE);
                mRefreshLayout.autoRefresh();
            }
        });
    }


    /**
     * Bound by ButterKnife to the tips icon; opens the flash-sale explanation page.
     */
    @OnClick(R.id.iv_tips)
    public void onViewClicked() {
        startActivity(SeckillExplainActivity.class);
    }

    @Override
    public void secKillList(List<SecKillBean> secKillBeen) {
        if (emptyView.getVisibility() == View.GONE) {
            emptyView.setVisibility(View.VISIBLE);
        }
        // Remembers the page that just arrived so load() asks for the next one.
        curState = curPage;
        if (curPage == 1) {
            mSecKillAdapter.setNewData(secKillBeen);
            // A short first page, for example 4 items against a size of 10, ends paging
            // immediately; a full page enables load-more.
            if (secKillBeen.size() < size) {
                mSecKillAdapter.loadMoreEnd(true);
            } else {
                mSecKillAdapter.setEnableLoadMore(true);
            }
            // Stops the refresh animation with no delay.
            mRefreshLayout.finishRefresh(0);
        } else {
            // Later pages are appended. A full page keeps paging open, while a short one marks the
            // end, and refresh is allowed again either way.
            mSecKillAdapter.addData(secKillBeen);
            if (secKillBeen.size() < size) {
                mSecKillAdapter.loadMoreEnd(true);
            } else {
                mSecKillAdapter.loadMoreComplete();

            }
            mRefreshLayout.setEnableRefresh(true);
        }
    }

    @Override
    public void noSecKillList(String bean) {
        // A first-page failure clears the list and replaces it with the network error panel.
        if (curPage == 1) {
            mSecKillAdapter.setNewData(null);
            mRefreshLayout.finishRefresh();
            mSecKillAdapter.setEnableLoadMore(true);
            mLlNetError.setVisibility(View.VISIBLE);
            mRefreshLayout.setVisibility(View.GONE);
        } else {
            // Later-page failures keep what is loaded and show the load-more failure state;
            // refresh becomes available again.
            mSecKillAdapter.loadMoreFail();
            mRefreshLayout.setEnableRefresh(true);
        }
    }

    @Override
    public void updateRemind(String bean) {
        // The item is looked up by the index saved on the click, since the reply holds no item.
        SecKillBean sale = mSecKillAdapter.getData().get(selPosition);
        if ("true".equals(sale.getRemind())) {//已经提醒了  就取消提醒
            // The reminder is removed by the item's name, matching the title it was added under.
            CalenderEventUtil.deleteCalendarEvent(SecKillActivity.this, sale.getName());
            sale.setRemind("false");
            showErrorTip("取消提醒成功");

        } else {// 点击提醒 提醒成功
            // Adds a calendar event titled with the item name, whose text includes a detail link
            // built from the oid, at the sale's start time in milliseconds.
            CalenderEventUtil.addCalendarEvent(SecKillActivity.this, sale.getName(), "您想购买的" + sale.getName() + "，秒杀即将开始" + AppConfig.SERVER_ROOT + "qdfm_app/api/v1/commodity/getCommodityDetails.htm?commodityId=" + sale.getOid(), CommonUtils.getTimeLong(sale.getStartTime()));
            // Milliseconds left until the start; a sale starting in two minutes gives 120000,
            // which the toast shows split into hours, minutes and seconds.
            long l = CommonUtils.getTimeLong(sale.getStartTime()) - System.currentTimeMillis();
            CustomToast.showToast(SecKillActivity.this, "倒计时" + CommonUtils.getCountTimeHour(l) + ":" + CommonUtils.getCountTimeMinute(l) + ":" + CommonUtils.getCountTimeSecond(l));
            sale.setRemind("true");
        }
        // Redraws the rows so the changed remind flag shows on the tapped item's button.
        mSecKillAdapter.notifyDataSetChanged();

    }

    @Override
    public void showLoading(String title) {
        startProgressDialog();
    }

    @Override
    public void stopLoading() {
        stopProgressDialog();
    }

    @Override
    public void showErrorTip(String msg) {
        showShortToast(msg);
    }
}
