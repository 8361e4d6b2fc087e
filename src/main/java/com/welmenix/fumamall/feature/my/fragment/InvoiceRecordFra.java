/*
 * Lists the user's invoice records in pages of 10, with pull-to-refresh and load-more. refresh and
 * load ask the presenter for a page, and the answer arrives in invoiceList or, on failure, in
 * noInvoiceList. curPage holds the page last requested and curState the page last received, so a
 * failed load is retried for the same page. Refresh and load-more each switch the other off while
 * running, and the responses switch it back on. A failed first page swaps the list for an error
 * layout whose button starts the refresh again.
 */
package com.welmenix.fumamall.feature.my.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.welmenix.fumamall.R;
import com.welmenix.fumamall.base.BaseFragment;
import com.welmenix.fumamall.bean.response.InvoiceListBean;
import com.welmenix.fumamall.feature.my.adapter.InvoiceRecordAdapter;
import com.welmenix.fumamall.feature.my.contract.InvoiceListContract;
import com.welmenix.fumamall.feature.my.model.InvoiceListModel;
import com.welmenix.fumamall.feature.my.preseenter.InvoiceListPresenter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class InvoiceRecordFra extends BaseFragment<InvoiceListPresenter, InvoiceListModel> implements InvoiceListContract.view {


    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.recycle)
    RecyclerView mRecycle;
    InvoiceRecordAdapter mInvoiceRecordAdapter;
    private View emptyView;
    private List<InvoiceListBean> mInvoiceListBeen;
    /**
     * Page of the request in flight; 1 means the next response replaces the list instead of adding
     * to it.
     */
    private int curPage = 1;
    /**
     * Last page that arrived. load builds the next request from this value, not from curPage.
     */
    private int curState = 1;
    private int size = 10;
    @BindView(R.id.ll_net_error)
    LinearLayout mLlNetError;
    @BindView(R.id.btn_refresh_again)
    Button mBtnRefreshAgain;


    @Override
    protected void initEvent() {
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Load-more is turned off so that scrolling to the bottom cannot send a second
                // request while page 1 is loading.
                mInvoiceRecordAdapter.setEnableLoadMore(false);
                refresh();

            }
        });
        // Uses the adapter created in initView, so initView must already have run.
        mInvoiceRecordAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {

                // Refresh stays blocked until this page's answer arrives; invoiceList or
                // noInvoiceList then enables it again.
                mRefreshLayout.setEnableRefresh(false);
                load();
            }

        }, mRecycle);

        mBtnRefreshAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The retry button hides the empty and error views and shows the refresh layout
                // before refreshing.
                if (emptyView.getVisibility() == View.VISIBLE) {
                    emptyView.setVisibility(View.GONE);
                }
                mRefreshLayout.setVisibility(View.VISIBLE);
                mLlNetError.setVisibility(View.GONE);
                mRefreshLayout.autoRefresh();
            }
        });
    }


    public static InvoiceRecordFra getInstance() {
        return new InvoiceRecordFra();
    }


    @Override
    protected int getLayoutResource() {
        return R.layout.fra_invoice_record;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    protected void initView() {
        mInvoiceListBeen = new ArrayList<>();
        mInvoiceRecordAdapter = new InvoiceRecordAdapter(mInvoiceListBeen);
        mRecycle.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The empty view starts hidden so it does not appear before the first answer; invoiceList
        // reveals it.
        emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.empty_no_data, null, false);
        emptyView.setVisibility(View.GONE);
        mInvoiceRecordAdapter.setEmptyView(emptyView);
        mRecycle.setAdapter(mInvoiceRecordAdapter);
        mRefreshLayout.autoRefresh();
    }

    public void refresh() {
        curPage = 1;
        mPresenter.invoiceList(curPage, size);
    }

    /**
     * Example: after pages 1 and 2 arrived, curState is 2 and this asks for page 3. If page 3
     * fails, curState stays 2 and the next try asks for 3 again.
     */
    public void load() {
        curPage = curState + 1;
        mPresenter.invoiceList(curPage, size);
    }

    @Override
    public void invoiceList(List<InvoiceListBean> bean) {

        if (emptyView.getVisibility() == View.GONE) {
            emptyView.setVisibility(View.VISIBLE);
        }
        // Records the delivered page before branching, so the next load continues from here.
        curState = curPage;
        if (curPage == 1) {

            mInvoiceRecordAdapter.setNewData(bean);
            mInvoiceRecordAdapter.notifyDataSetChanged();
            // A page shorter than size means no more data. With size 10, a page of 7 records ends
            // load-more, while exactly 10 keeps it on.
            if (bean.size() < size) {
                mInvoiceRecordAdapter.loadMoreEnd(true);
            } else {
                mInvoiceRecordAdapter.setEnableLoadMore(true);
            }
            mRefreshLayout.finishRefresh();

        } else {

            mInvoiceRecordAdapter.addData(bean);
            if (bean.size() < size) {
                mInvoiceRecordAdapter.loadMoreEnd(true);
            } else {
                mInvoiceRecordAdapter.loadMoreComplete();
            }

            mRefreshLayout.setEnableRefresh(true);

        }

    }

    @Override
    public void noInvoiceList(String bean) {

        // A failed first page clears the list and shows the network error layout in place of the
        // refresh layout.
        if (curPage == 1) {
            mInvoiceRecordAdapter.setNewData(null);
            mRefreshLayout.finishRefresh();
            mInvoiceRecordAdapter.setEnableLoadMore(true);

            mLlNetError.setVisibility(View.VISIBLE);
            mRefreshLayout.setVisibility(View.GONE);

        } else {

            // A failed later page keeps the records already loaded. curState is unchanged, so the
            // retry asks for the same page.
            mInvoiceRecordAdapter.loadMoreFail();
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
