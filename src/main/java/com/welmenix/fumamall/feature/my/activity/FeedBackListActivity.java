/*
 * Shows a paged history of feedback threads, and tapping a row opens FeedBackActivity with that
 * item's oid. Pull-to-refresh asks for page 1 and load-more asks for the page after the last one
 * received. Each turns the other off while it runs, and the presenter callbacks feedBackList or
 * nofeedBackList turn it back on. If page 1 fails, the list is replaced by a network-error panel
 * whose retry button restores the list and refreshes again.
 */
package com.welmenix.fumamall.feature.my.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.welmenix.fumamall.R;
import com.welmenix.fumamall.base.BaseActivity;
import com.welmenix.fumamall.bean.response.FeedBackBean;
import com.welmenix.fumamall.feature.my.adapter.FeedBackAdapter;
import com.welmenix.fumamall.feature.my.contract.FeedBackListContract;
import com.welmenix.fumamall.feature.my.model.FeedBackListModel;
import com.welmenix.fumamall.feature.my.preseenter.FeedBackListPresenter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class FeedBackListActivity extends BaseActivity<FeedBackListPresenter, FeedBackListModel> implements FeedBackListContract.view {

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.recycleview)
    RecyclerView mRecycleview;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.btn_refresh_again)
    Button mBtnRefreshAgain;
    @BindView(R.id.ll_net_error)
    LinearLayout mLlNetError;
    private List<FeedBackBean> mFeedBackBeen;
    private FeedBackAdapter mFeedBackAdapter;
    /**
     * curPage is the page most recently requested, and curState is the last page that came back
     * successfully. Example: after pages 1 and 2 arrive, curState is 2, so load asks for page 3.
     * If page 3 fails, curState stays 2 and the next load asks for page 3 again.
     */
    private int curPage = 1,curState=1;
    /**
     * Page size sent with every request. A reply with fewer than 10 items is taken as the last
     * page.
     */
    private int size = 10;
    /**
     * Hidden until the first successful reply, so the "no data" view cannot flash while page 1 is
     * still loading.
     */
    private View emptyView;

    @Override
    public int getLayoutId() {
        return R.layout.act_feedback;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void initView() {
        setup("反馈历史", R.mipmap.ic_black_left, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mFeedBackBeen = new ArrayList<>();
        mFeedBackAdapter = new FeedBackAdapter(mFeedBackBeen);
        mRecycleview.setLayoutManager(new LinearLayoutManager(FeedBackListActivity.this));
        emptyView = LayoutInflater.from(this).inflate(R.layout.empty_no_data, null, false);
        emptyView.setVisibility(View.GONE);
        mFeedBackAdapter.setEmptyView(emptyView);
        mRecycleview.setAdapter(mFeedBackAdapter);
        mRefreshLayout.autoRefresh();
    }

    /**
     * Restarts from page 1. curState is not touched here and is set again only when the reply
     * arrives.
     */
    public void refresh() {
        curPage = 1;
        mPresenter.feedBackList(curPage,size);
    }
    public void load() {
        curPage = curState+1;
        mPresenter.feedBackList(curPage,size);
    }

    @Override
    public void initEvent() {
        mFeedBackAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                startActivity( new Intent( FeedBackListActivity.this,FeedBackActivity.class ).putExtra("id",mFeedBackAdapter.getData().get(position).getOid()) );
            }
        });
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Load-more is turned off while page 1 loads, so a next-page reply cannot
                // interleave with the refresh. feedBackList turns it back on or ends it.
                mFeedBackAdapter.setEnableLoadMore(false);
                refresh();
            }
        });
        mFeedBackAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Refresh is turned off while a next page loads. Both the success and failure
                // callbacks for later pages turn it back on.
                mRefreshLayout.setEnableRefresh(false);
                load();
            }
        }, mRecycleview);
        mBtnRefreshAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry restores the list, hides the error panel and empty view, and starts page 1
                // through autoRefresh.
                if (emptyView.getVisibility()==View.VISIBLE){
                    emptyView.setVisibility(View.GONE);
                }
                mRefreshLayout.setVisibility(View.VISIBLE);
                mLlNetError.setVisibility(View.GONE);
                mRefreshLayout.autoRefresh();
            }
        });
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

    @Override
    public void feedBackList(List<FeedBackBean> sFeedBackBeen) {
        // Any successful reply makes the empty view visible. The adapter displays it only when its
        // data is empty.
        if (emptyView.getVisibility()==View.GONE){
            emptyView.setVisibility(View.VISIBLE);
        }
        curState = curPage;
        if (curPage ==1){
            mFeedBackAdapter.setNewData(sFeedBackBeen);
            // Example: a page 1 reply of 7 items is fewer than 10, so loadMoreEnd(true) ends
            // paging with the footer hidden. A reply of exactly 10 keeps load-more on.
            if (sFeedBackBeen.size()<size){
                mFeedBackAdapter.loadMoreEnd(true);
            }else {
                mFeedBackAdapter.setEnableLoadMore(true);
            }
            // Only the page 1 branch ends the refresh animation. Later pages instead turn refresh
            // back on, because load-more turned it off.
            mRefreshLayout.finishRefresh(0);
        }else {
            mFeedBackAdapter.addData(sFeedBackBeen);
            if (sFeedBackBeen.size()<size){
                mFeedBackAdapter.loadMoreEnd(true);
            }else {
                mFeedBackAdapter.loadMoreComplete();
            }
            mRefreshLayout.setEnableRefresh(true);
        }
    }

    @Override
    public void nofeedBackList(String bean) {
        // If page 1 fails, the list is emptied and hidden, and the error panel is shown. If a
        // later page fails, loadMoreFail keeps the rows already loaded.
        if (curPage ==1){
            mFeedBackAdapter.setNewData(null);
            mRefreshLayout.finishRefresh();
            mFeedBackAdapter.setEnableLoadMore(true);//失败后，打开加载
            mLlNetError.setVisibility(View.VISIBLE);
            mRefreshLayout.setVisibility(View.GONE);
        }else {
            mFeedBackAdapter.loadMoreFail();
            mRefreshLayout.setEnableRefresh(true);//失败后，打开刷新
        }
    }

}
