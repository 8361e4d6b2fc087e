/*
 * Shows a paged list of exchange records with pull-to-refresh and load-more. refresh and load ask
 * the presenter for a page of size records, and the presenter answers through covertList on
 * success or noCovertList on failure. curPage is the page last requested and curState the last one
 * that arrived, so a failed load asks for the same page again. Refresh and load-more lock each
 * other out until a response comes back. Tapping a row opens one of two detail screens depending
 * on the record's type flag.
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
import com.welmenix.fumamall.bean.response.CovertListBean;
import com.welmenix.fumamall.feature.my.contract.CovertListContract;
import com.welmenix.fumamall.feature.my.model.CovertListModel;
import com.welmenix.fumamall.feature.my.preseenter.CovertListPresenter;
import com.welmenix.fumamall.feature.order.ExchangeRecordAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class ExchangeRecordActivity extends BaseActivity<CovertListPresenter, CovertListModel> implements CovertListContract.view {


    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.btn_refresh_again)
    Button mBtnRefreshAgain;
    @BindView(R.id.ll_net_error)
    LinearLayout mLlNetError;
    @BindView(R.id.recycle)
    RecyclerView mRecycle;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    /**
     * Only the adapter's starting data; later pages go through setNewData and addData on the
     * adapter.
     */
    List<CovertListBean> mCovertListBeen;
    ExchangeRecordAdapter mExchangeRecordAdapter;

    /**
     * Page last requested; 1 means the next response replaces the list instead of adding to it.
     */
    private int curPage = 1;
    /**
     * Last page that arrived successfully; load always asks for the page after it.
     */
    private int curState = 1;
    /**
     * Page size; a response shorter than this marks the end of the list.
     */
    private int size = 10;
    /**
     * Kept hidden until the first response so the empty placeholder does not flash during the
     * opening refresh.
     */
    private View emptyView;

    @Override
    public int getLayoutId() {
        return R.layout.act_exchange_record;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        setup("兑换记录", R.mipmap.ic_black_left, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mCovertListBeen = new ArrayList<>();
        mExchangeRecordAdapter = new ExchangeRecordAdapter(mCovertListBeen);
        mRecycle.setLayoutManager(new LinearLayoutManager(this));
        emptyView = LayoutInflater.from(this).inflate(R.layout.empty_no_data, null, false);
        emptyView.setVisibility(View.GONE);
        mExchangeRecordAdapter.setEmptyView(emptyView);
        mRecycle.setAdapter(mExchangeRecordAdapter);
        mToolbar.setNavigationIcon(R.mipmap.ic_black_left);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Starts the first load through the refresh listener registered in initEvent.
        mRefreshLayout.autoRefresh();

    }

    public void refresh() {
        curPage = 1;
        mPresenter.covertList(curPage, size);
    }

    public void load() {
        // After pages 1 and 2 arrive curState is 2, so load asks for 3; if page 3 fails curState
        // stays 2 and the next load asks for 3 again.
        curPage = curState + 1;
        mPresenter.covertList(curPage, size);
    }

    @Override
    public void initEvent() {

        mExchangeRecordAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Type flag 2 opens the detail screen with address and freight; every other flag
                // opens the plain one, both receiving the row's oid as "id".
                if (mExchangeRecordAdapter.getData().get(position).getTypeFlag() == 2) {
                    startActivity(new Intent(ExchangeRecordActivity.this, ExchangeDetailActivity.class).putExtra("id", mExchangeRecordAdapter.getData().get(position).getOid()));
                } else {
                    startActivity(new Intent(ExchangeRecordActivity.this, ExchangeDiscountDetailActivity.class).putExtra("id", mExchangeRecordAdapter.getData().get(position).getOid()));
                }
            }
        });
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Load-more is off during a refresh so both requests never run at once; covertList
                // turns it back on.
                mExchangeRecordAdapter.setEnableLoadMore(false);
                refresh();
            }
        });
        mExchangeRecordAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Refresh stays off during a load-more until covertList or noCovertList turns it
                // back on.
                mRefreshLayout.setEnableRefresh(false);
                load();
            }
        }, mRecycle);
        mBtnRefreshAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry hides the placeholder, swaps the error panel back for the list and reloads
                // from page 1.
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
    public void covertList(List<CovertListBean> responses) {
        // Once any response has arrived, the empty view shows whenever the list is empty.
        if (emptyView.getVisibility() == View.GONE) {
            emptyView.setVisibility(View.VISIBLE);
        }
        // Recording the page here means only successful pages advance where load continues.
        curState = curPage;
        if (curPage == 1) {
            mExchangeRecordAdapter.setNewData(responses);
            mRefreshLayout.finishRefresh(0);
            // A short first page means no more pages; for example 7 rows against a size of 10 ends
            // load-more.
            if (responses.size() < size) {
                mExchangeRecordAdapter.loadMoreEnd(true);
            } else {
                mExchangeRecordAdapter.setEnableLoadMore(true);
            }
        } else {
            // Later pages are appended after the rows already shown.
            mExchangeRecordAdapter.addData(responses);

            if (responses.size() < size) {
                mExchangeRecordAdapter.loadMoreEnd(true);
            } else {
                mExchangeRecordAdapter.loadMoreComplete();
            }
            // Refresh was turned off when load-more began and is turned back on now.
            mRefreshLayout.setEnableRefresh(true);
        }

    }

    @Override
    public void noCovertList(String responses) {
        // A failed first page clears the list and shows the error panel with its retry button; a
        // failed later page marks load-more failed so it can be tried again, and refresh comes
        // back on.
        if (curPage == 1) {
            mExchangeRecordAdapter.setNewData(null);
            mRefreshLayout.finishRefresh();
            mExchangeRecordAdapter.setEnableLoadMore(true);
            mLlNetError.setVisibility(View.VISIBLE);
            mRefreshLayout.setVisibility(View.GONE);
        } else {
            mExchangeRecordAdapter.loadMoreFail();
            mRefreshLayout.setEnableRefresh(true);
        }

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
