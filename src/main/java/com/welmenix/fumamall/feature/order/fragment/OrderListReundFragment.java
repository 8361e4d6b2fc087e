/*
 * Shows the user's refund records as a paged, pull-to-refresh list, and lets them open a record's
 * detail, edit it, or cancel it. The refresh listener set in initEvent calls refresh(), and the
 * load-more listener calls load(). Both ask the presenter for order state "5". The presenter
 * answers through orderList on success or noOrderList on failure. curPage is the page just
 * requested and curState is the last page that arrived, so paging only moves forward on success. A
 * RefundEvent, a successful cancel, or a return from the edit screen with result 10 reloads page 1
 * through autoRefresh.
 */
package com.welmenix.fumamall.feature.order.fragment;

import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.welmenix.fumamall.R;
import com.welmenix.fumamall.base.BaseFragment;
import com.welmenix.fumamall.bean.event.RefundEvent;
import com.welmenix.fumamall.bean.response.OrderBean;
import com.welmenix.fumamall.bean.response.OrderListBean;
import com.welmenix.fumamall.bean.response.ReasonBean;
import com.welmenix.fumamall.bean.response.WeiXinPayBean;
import com.welmenix.fumamall.feature.order.activity.EditRefundActivity;
import com.welmenix.fumamall.feature.order.activity.RefundDetailActivity;
import com.welmenix.fumamall.feature.order.adapter.OrderRefundListAdapter;
import com.welmenix.fumamall.feature.order.contract.OrderListContract;
import com.welmenix.fumamall.feature.order.model.OrderListModel;
import com.welmenix.fumamall.feature.order.presenter.OrderListPresenter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 订单
 */

public class OrderListReundFragment extends BaseFragment<OrderListPresenter, OrderListModel> implements OrderListContract.view {

    @BindView(R.id.recycle)
    RecyclerView mRecycle;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.btn_refresh_again)
    Button mBtnRefreshAgain;
    /**
     * Error panel shown in place of the refresh layout when page 1 fails; mBtnRefreshAgain swaps
     * the two back and retries.
     */
    @BindView(R.id.ll_net_error)
    LinearLayout mLlNetError;
    private OrderRefundListAdapter mOrderListAdapter;
    /**
     * Initial backing list handed to the adapter; rows are always read back through
     * mOrderListAdapter.getData(), since setNewData swaps in the fetched list.
     */
    private List<OrderListBean> mOrderLists;
    /**
     * Starts hidden so the "no data" view does not show before the first response; orderList makes
     * it visible.
     */
    private View emptyView;
    /**
     * Page number of the request in flight; 1 means a full refresh, and the success and failure
     * callbacks branch on it.
     */
    private int curPage = 1;
    /**
     * Last page whose data arrived. load() asks for curState + 1, so a failed load-more is retried
     * at the same page. For example, with pages 1 and 2 loaded, load asks for 3; if that fails,
     * curState stays 2 and the next load asks for 3 again.
     */
    private int curState = 1;
    /**
     * Page size sent with every request; a response shorter than this is taken as the last page.
     */
    private int size = 10;
    private AlertDialog mAlertDialog;
    private TextView mTvTips;
    /**
     * Adapter position of the row whose cancel button opened the dialog; the dialog's commit
     * button reads it.
     */
    private int selPosition;

    public static OrderListReundFragment getInstance() {
        return new OrderListReundFragment();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fra_order_list;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    /**
     * Runs on the main thread; autoRefresh fires the refresh listener, which reloads page 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefundEvent(RefundEvent payEvent) {
        mRefreshLayout.autoRefresh();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the register call in initView so the fragment receives no events after it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 21 is the request code used for EditRefundActivity; only its result 10 triggers a
        // reload, so returns from the detail screen (request 15) change nothing here.
        if (requestCode == 21 && resultCode == 10) {
            mRefreshLayout.autoRefresh();
        }
    }

    @Override
    protected void initView() {
        // Registers for RefundEvent; unregistered in onDestroy.
        EventBus.getDefault().register(this);
        mOrderLists = new ArrayList<>();
        mOrderListAdapter = new OrderRefundListAdapter(mOrderLists);
        mRecycle.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Inflated with no parent, since the adapter places it when the list is empty.
        emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.empty_no_data, null, false);
        emptyView.setVisibility(View.GONE);
        mOrderListAdapter.setEmptyView(emptyView);
        mRecycle.setAdapter(mOrderListAdapter);
        // Triggers the refresh listener, which makes the first page request.
        mRefreshLayout.autoRefresh();
    }

    @Override
    public void orderList(List<OrderListBean> orderLists) {
        // Revealed on the first successful response, so an empty result now shows the "no data"
        // view.
        if (emptyView.getVisibility() == View.GONE) {
            emptyView.setVisibility(View.VISIBLE);
        }
        // Marks the requested page as loaded, so the next load() asks for the one after it.
        curState = curPage;
        if (curPage == 1) {
            mOrderListAdapter.setNewData(orderLists);
            // Fewer rows than size means no further pages. loadMoreEnd(true) ends paging; for
            // example, 7 rows with size 10 ends it.
            if (orderLists.size() < size) {
                mOrderListAdapter.loadMoreEnd(true);
            } else {
                // A full page re-enables load-more, which onRefresh turned off before requesting
                // page 1.
                mOrderListAdapter.setEnableLoadMore(true);
            }
            // Zero delay, so the refresh header closes as soon as the data is shown.
            mRefreshLayout.finishRefresh(0);
        } else {
            mOrderListAdapter.addData(orderLists);
            if (orderLists.size() < size) {
                mOrderListAdapter.loadMoreEnd(true);
            } else {
                mOrderListAdapter.loadMoreComplete();
            }
            // Pull-to-refresh was disabled when load-more began; it is enabled again once the page
            // arrives.
            mRefreshLayout.setEnableRefresh(true);
        }
    }

    /**
     * On page 1 the list is cleared and the error panel replaces the refresh layout. On later
     * pages only the footer is marked failed, leaving curState unchanged so a retry asks for the
     * same page.
     */
    @Override
    public void noOrderList(String s) {
        if (curPage == 1) {
            mOrderListAdapter.setNewData(null);
            mRefreshLayout.finishRefresh(0);
            mOrderListAdapter.setEnableLoadMore(true);
            mLlNetError.setVisibility(View.VISIBLE);
            mRefreshLayout.setVisibility(View.GONE);
        } else {
            mOrderListAdapter.loadMoreFail();
            mRefreshLayout.setEnableRefresh(true);
        }
    }

    /**
     * This and the following order-action callbacks have no action here; this screen requests only
     * the list and saveRefundRecord.
     */
    @Override
    public void deleteOrder(String s) {

    }

    @Override
    public void cofirmOrder(String s) {

    }

    @Override
    public void reminder(String s) {

    }

    @Override
    public void aLiPay(OrderBean orderBean) {
    }

    @Override
    public void weixinPay(WeiXinPayBean weiXinPayBean) {

    }

    @Override
    public void unionPay(OrderBean orderBean) {
    }

    @Override
    public void cancelOrderReason(List<ReasonBean> reasonList) {

    }

    @Override
    public void cancelOrder(String s) {

    }

    @Override
    public void paySuccess(String s) {

    }

    /**
     * Reached after the cancel confirmed in the dialog succeeds; the toast says cancelled, and
     * page 1 is reloaded to show the new state.
     */
    @Override
    public void saveRefundRecord(String s) {
        showShortToast("取消成功");
        mRefreshLayout.autoRefresh();
    }

    @Override
    public void showLoading(String tag) {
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


    /**
     * Always restarts at page 1 with order state "5" and an empty keyword.
     */
    public void refresh() {
        curPage = 1;
        mPresenter.orderList("5", "", curPage, size);
    }

    public void load() {
        // Builds on curState rather than curPage, so a page that failed is requested again instead
        // of skipped.
        curPage = curState + 1;
        mPresenter.orderList("5", "", curPage, size);
    }

    @Override
    public void initEvent() {
        mOrderListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the refund detail for the tapped row, passing its refund id under "id"
                // with request code 15.
                startActivityForResult(new Intent(getActivity(), RefundDetailActivity.class)
                        .putExtra("id", mOrderListAdapter.getData().get(position).getRefundId()), 15);
            }
        });
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Stops a load-more from starting while page 1 is loading; both requests set
                // curPage, so they must not overlap. orderList or noOrderList turns it back on.
                mOrderListAdapter.setEnableLoadMore(false);
                refresh();
            }
        });
        mOrderListAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The mirror case: refresh stays off until the next page's callback enables it
                // again.
                mRefreshLayout.setEnableRefresh(false);
                load();
            }
        }, mRecycle);
        mBtnRefreshAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the empty view again, so it only reappears once a response arrives.
                if (emptyView.getVisibility() == View.VISIBLE) {
                    emptyView.setVisibility(View.GONE);
                }
                mRefreshLayout.setVisibility(View.VISIBLE);
                mLlNetError.setVisibility(View.GONE);
                mRefreshLayout.autoRefresh();
            }
        });
        mOrderListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                OrderListBean orderBean = mOrderListAdapter.getData().get(position);
                selPosition = position;
                // The container and the look button behave like a row tap and open the refund
                // detail.
                if (view.getId() == R.id.container) {
                    startActivityForResult(new Intent(getActivity(), RefundDetailActivity.class)
                            .putExtra("id", mOrderListAdapter.getData().get(position).getRefundId()), 15);
                } else if (view.getId() == R.id.btn_look_refund) {
                    startActivityForResult(new Intent(getActivity(), RefundDetailActivity.class)
                            .putExtra("id", mOrderListAdapter.getData().get(position).getRefundId()), 15);
                } else if (view.getId() == R.id.btn_cancel_refund) {
                    // The dialog is built on first use and reused. initDialog also assigns
                    // mTvTips, so it must run before the setText below.
                    if (mAlertDialog == null) {
                        initDialog();
                    }
                    mTvTips.setText("确定要取消退款吗？");
                    if (!mAlertDialog.isShowing()) {
                        mAlertDialog.show();
                    }
                } else if (view.getId() == R.id.btn_modify_refund) {
                    // Opens the edit screen with request code 21; onActivityResult reloads the
                    // list when it returns result 10.
                    startActivityForResult(new Intent(getActivity(), EditRefundActivity.class)
                            .putExtra("id", mOrderListAdapter.getData().get(position).getRefundId()), 21);
                }
            }
        });
    }

    /**
     * Builds the confirm dialog from the dialog_delete layout. Cancel only dismisses it. Commit
     * sends saveRefundRecord for the row at selPosition with type flag "11", and the success comes
     * back through the saveRefundRecord callback.
     */
    public void initDialog() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_delete, null, false);
        TextView mTvCancel = view.findViewById(R.id.tv_cancel);
        mTvTips = view.findViewById(R.id.tv_tips);
        TextView mTvCommit = view.findViewById(R.id.tv_commit);
        mAlertDialog = new AlertDialog.Builder(getActivity()).setView(view).create();
        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAlertDialog.dismiss();
            }
        });
        mTvCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row is looked up when the button is tapped, using the position stored when
                // the dialog was opened.
                mPresenter.saveRefundRecord(mOrderListAdapter.getData().get(selPosition).getRefundId(), "11");
                mAlertDialog.dismiss();
            }
        });
    }
}
