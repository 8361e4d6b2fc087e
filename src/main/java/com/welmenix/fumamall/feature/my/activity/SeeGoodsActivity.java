/*
 * Shows the goods the user has browsed in a two-column grid with pull-to-refresh, load-more and a
 * toolbar action that clears the whole history. A pull or autoRefresh calls refresh(), and
 * scrolling to the end calls load(); both ask the presenter for a page. Results come back through
 * browserRecord, a failed fetch through noBrowserRecord and a finished clear through
 * delBrowserRecord. curPage is the page being asked for and curState the last one received. The
 * two gestures switch each other off until a reply arrives.
 */
package com.welmenix.fumamall.feature.my.activity;

import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.welmenix.fumamall.R;
import com.welmenix.fumamall.base.BaseActivity;
import com.welmenix.fumamall.bean.response.BrowserRecordBean;
import com.welmenix.fumamall.feature.home.activity.GoodsDetailActivity;
import com.welmenix.fumamall.feature.my.adapter.SeeGoodsAdapter;
import com.welmenix.fumamall.feature.my.contract.BrowserRecordContract;
import com.welmenix.fumamall.feature.my.model.BrowserRecordModel;
import com.welmenix.fumamall.feature.my.preseenter.BrowserRecordPresenter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * desc   : 浏览过的商品
 */
public class SeeGoodsActivity extends BaseActivity<BrowserRecordPresenter, BrowserRecordModel> implements BrowserRecordContract.view {
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.recycleview)
    RecyclerView mRecycleview;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.btn_refresh_again)
    Button mBtnRefreshAgain;
    @BindView(R.id.ll_net_error)
    LinearLayout mLlNetError;
    private SeeGoodsAdapter mSeeGoodsAdapter;
    /**
     * Page being requested, starting at 1; the callbacks use it to tell a fresh first page from an
     * appended one.
     */
    private int curPage = 1;
    /**
     * Last page that was received; load() asks for the one after it, so a failed load-more retries
     * that page.
     */
    private int curState = 1;
    /**
     * Page size; a reply with fewer rows ends load-more.
     */
    private int size = 10;
    private List<BrowserRecordBean> mBrowserRecordBeen;
    private View emptyView;
    /**
     * Clear-history confirmation, built on first use by initDialog and reused afterwards.
     */
    private AlertDialog mClearDialog;

    @Override
    public int getLayoutId() {
        return R.layout.act_see_goods;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    /**
     * Builds the confirmation dialog from a custom layout. Confirming asks the presenter to delete
     * the history and closes the dialog at once, before the answer arrives; the list is emptied
     * only when delBrowserRecord is called back.
     */
    public void initDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_clear, null, false);
        mClearDialog = new AlertDialog.Builder(this).setView(view).create();
        TextView tvCancel = view.findViewById(R.id.tv_cancel);
        TextView tvCommit = view.findViewById(R.id.tv_commit);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mClearDialog.dismiss();
            }
        });
        tvCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.delBrowserRecord();
                mClearDialog.dismiss();
            }
        });
    }

    @Override
    public void initView() {
        setup("浏览过的商品", R.mipmap.ic_black_left, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mToolbar.inflateMenu(R.menu.menu_clear_record);
        mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // The clear action does nothing while the list is empty, and the isShowing check
                // keeps a second tap from opening the dialog twice.
                if (mSeeGoodsAdapter.getData().size() != 0) {
                    if (mClearDialog == null) {
                        initDialog();
                    }
                    if (!mClearDialog.isShowing()) {
                        mClearDialog.show();
                    }
                }
                return false;
            }
        });
        mBrowserRecordBeen = new ArrayList<>();
        mSeeGoodsAdapter = new SeeGoodsAdapter(mBrowserRecordBeen);
        mRecycleview.setLayoutManager(new GridLayoutManager(this, 2));
        emptyView = LayoutInflater.from(this).inflate(R.layout.empty_no_data, null, false);
        // Hidden until the first reply so the no-data page does not flash before loading.
        emptyView.setVisibility(View.GONE);
        mSeeGoodsAdapter.setEmptyView(emptyView);
        mRecycleview.setAdapter(mSeeGoodsAdapter);

        // Starts the first load through the refresh listener, so the history appears without a
        // pull.
        mRefreshLayout.autoRefresh();
    }
    public void refresh() {
        curPage = 1;
        mPresenter.browserRecord(curPage, size);
    }

    public void load() {
        // Example: with pages 1 to 3 loaded, curState is 3 and this asks for page 4.
        curPage = curState + 1;
        mPresenter.browserRecord(curPage, size);
    }

    @Override
    public void initEvent() {
        //列表点击
        mSeeGoodsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped record's commodity id goes to the goods detail screen as "id".
                BrowserRecordBean bean = mSeeGoodsAdapter.getData().get(position);
                startActivity(new Intent(SeeGoodsActivity.this, GoodsDetailActivity.class)
                        .putExtra("id", bean.getCommodityId()));
            }
        });
      //下拉刷新
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override

            public void onRefresh(RefreshLayout refreshlayout) {
                // Load-more stays off during a first-page load and is re-enabled by browserRecord
                // or noBrowserRecord.
                mSeeGoodsAdapter.setEnableLoadMore(false);
                refresh();
            }
        });
        //上拉加载
        mSeeGoodsAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Refresh stays off during load-more until a reply re-enables it.
                mRefreshLayout.setEnableRefresh(false);
                load();
            }
        }, mRecycleview);
        mBtnRefreshAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry from the error panel: hide it, show the list again and reload page 1.
                if (emptyView.getVisibility() == View.VISIBLE) {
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
        // Errors reported here only raise a toast; the list and panels are changed by
        // noBrowserRecord.
        showShortToast(msg);
    }


    @Override
    public void browserRecord(List<BrowserRecordBean> browserRecordBeen) {
        // Once a reply arrives the empty view may show, so an empty history now displays the
        // no-data page.
        if (emptyView.getVisibility() == View.GONE) {
            emptyView.setVisibility(View.VISIBLE);
        }
        curState = curPage;
        if (curPage == 1) {
            mSeeGoodsAdapter.setNewData(browserRecordBeen);
            // With size 10, a first page of 4 records means there are no more, so load-more ends;
            // a full page of 10 leaves it on.
            if (browserRecordBeen.size() < size) {
                mSeeGoodsAdapter.loadMoreEnd(true);
            } else {
                mSeeGoodsAdapter.setEnableLoadMore(true);
            }
            mRefreshLayout.finishRefresh(0);
        } else {
            mSeeGoodsAdapter.addData(browserRecordBeen);
            if (browserRecordBeen.size() < size) {
                mSeeGoodsAdapter.loadMoreEnd(true);
            } else {
                mSeeGoodsAdapter.loadMoreComplete();
            }
            mRefreshLayout.setEnableRefresh(true);
        }
    }

    @Override
    public void noBrowserRecord(String browserRecordBeen) {
        // A failed first page clears the grid and shows the network-error panel; a failed later
        // page keeps the rows and marks the load-more as failed.
        if (curPage == 1) {
            mSeeGoodsAdapter.setNewData(null);
            mRefreshLayout.finishRefresh();
            mSeeGoodsAdapter.setEnableLoadMore(true);
            mLlNetError.setVisibility(View.VISIBLE);
            mRefreshLayout.setVisibility(View.GONE);
        } else {
            mSeeGoodsAdapter.loadMoreFail();
            mRefreshLayout.setEnableRefresh(true);
        }
    }

    @Override
    public void delBrowserRecord(String bean) {
        // Called after the presenter reports the history deleted; clearing the adapter lets the
        // empty view show.
        mSeeGoodsAdapter.setNewData(null);
    }
}
