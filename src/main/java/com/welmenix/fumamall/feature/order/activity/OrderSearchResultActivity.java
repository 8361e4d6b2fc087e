/*
 * Shows the orders that match a search keyword in a paged, pull-to-refresh list, and lets the user
 * act on each order according to its state: pay, cancel, remind, confirm receipt, delete, refund
 * or review. The keyword comes from the launching intent or the search box, refresh() and load()
 * ask the presenter for a page, and the presenter answers through the contract callbacks such as
 * orderList, noOrderList and cancelOrder. Every row action first stores the row index in
 * selPosition, and the confirm dialog, the pay dialog, the payment callbacks and onEvent all read
 * that index later. Alipay results come back through mHandler from a worker thread, WeChat results
 * through an EventBus WeixinPayEvent, and UnionPay results through onActivityResult. initEvent
 * uses the adapter built in initView, so initView must run first.
 */
package com.welmenix.fumamall.feature.order.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.alipay.sdk.app.PayTask;
import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.listener.CustomListener;
import com.welmenix.fumamall.R;
import com.welmenix.fumamall.alipay.PayResult;
import com.welmenix.fumamall.base.BaseActivity;
import com.welmenix.fumamall.bean.event.WeixinPayEvent;
import com.welmenix.fumamall.bean.response.OrderBean;
import com.welmenix.fumamall.bean.response.OrderListBean;
import com.welmenix.fumamall.bean.response.ReasonBean;
import com.welmenix.fumamall.bean.response.WeiXinPayBean;
import com.welmenix.fumamall.feature.order.adapter.OrderListAdapter;
import com.welmenix.fumamall.feature.order.contract.OrderListContract;
import com.welmenix.fumamall.feature.order.fragment.OrderListFragment;
import com.welmenix.fumamall.feature.order.model.OrderListModel;
import com.welmenix.fumamall.feature.order.presenter.OrderListPresenter;
import com.welmenix.fumamall.utils.CommonUtils;
import com.welmenix.fumamall.utils.UserSP;
import com.welmenix.fumamall.widget.EditTextHolder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.unionpay.UPPayAssistEx;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import com.welmenix.fumamall.utils.AppConfig;

/**
 * Besides the order-list view callbacks, it implements Runnable: run() downloads a UnionPay
 * transaction number and hands it to mHandler.
 */
public class OrderSearchResultActivity extends BaseActivity<OrderListPresenter, OrderListModel>
        implements OrderListContract.view, Runnable {


    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.fr_search_delete)
    FrameLayout mFrSearchDelete;
    @BindView(R.id.et_search)
    EditText mEtSearch;
    @BindView(R.id.tv_cancel)
    TextView mTvCancel;
    @BindView(R.id.recycle)
    RecyclerView mRecycle;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    /**
     * Null until the cancel reasons have arrived from the presenter; after that the same picker is
     * reused for every cancel.
     */
    private OptionsPickerView pvCustomOptions;
    private IWXAPI api;
    private AlertDialog mAlertDialog;
    private TextView mTvTips;
    private OrderListAdapter mOrderListAdapter;
    /**
     * Empty list handed to the adapter at construction; later pages go through setNewData and
     * addData.
     */
    private List<OrderListBean> mOrderLists;

    /**
     * curPage is the page being requested and curState the last page that loaded. load() asks for
     * curState + 1, so a failed page is asked for again, not skipped. Example: pages 1 and 2
     * loaded (curState 2), the request for page 3 fails, and the next load still requests page 3.
     */
    private int curPage = 1;
    private int curState = 1;
    /**
     * Page size sent with each request; a reply shorter than this marks the last page.
     */
    private int size = 10;
    /**
     * Starts hidden and is shown on the first reply, so the "no data" view does not appear before
     * any request has finished.
     */
    private View emptyView;
    /**
     * Adapter index of the row last acted on. Async results (payment, delete, cancel) read the row
     * at this index, so they assume the list has not been reordered or reloaded since the tap.
     */
    private int selPosition;
    private Dialog mPayDialog;
    /**
     * Chosen pay channel: "1" Alipay, "2" WeChat, "3" UnionPay, set by the rows in the pay dialog.
     */
    String pay = "1";
    /**
     * Selects what the shared confirm dialog commits: 2 delete, 3 confirm receipt, 4 cancel
     * refund, 5 confirm receipt while passing the refund id.
     */
    private int type;
    /**
     * Search text sent with every page request; it is replaced only when a non-empty search is
     * submitted.
     */
    private String keyword;
    @BindView(R.id.ll_net_error)
    LinearLayout mLlNetError;
    @BindView(R.id.btn_refresh_again)
    Button mBtnRefreshAgain;

    /**
     * Builds an OrderListFragment whose arguments carry the given state under the key "state".
     */
    public static OrderListFragment getInstance(String state) {
        OrderListFragment fragment = new OrderListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("state", state);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Builds the cancel-reason picker with a custom layout. Its finish button calls returnData,
     * which fires onOptionsSelect with the chosen index; that maps to a reason text and cancels
     * the order at selPosition. The reasons are added to cardItem after build and used as a
     * single-level picker.
     */
    private void initCustomOptionPicker(List<ReasonBean> bean) {// 条件选择器初始化，自定义布局
        pvCustomOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = cardItem.get(options1).getPickerViewText();
                mPresenter.cancelOrder(mOrderListAdapter.getData().get(selPosition).getOid(), tx);
            }
        })
                .setLayoutRes(R.layout.pickerview_cancel, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        final TextView tvSubmit = v.findViewById(R.id.tv_finish);
                        ImageView ivCancel = v.findViewById(R.id.iv_cancel);

                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData delivers the current selection to onOptionsSelect; it
                                // comes before dismiss so the choice is reported before the picker
                                // closes.
                                pvCustomOptions.returnData();
                                pvCustomOptions.dismiss();
                            }
                        });

                        ivCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvCustomOptions.dismiss();
                            }
                        });

                    }
                })
                .build();


        // The picker is created only when pvCustomOptions is null, so reasons are appended just
        // once per activity.
        cardItem.addAll(bean);
        pvCustomOptions.setPicker(cardItem);
    }

    @Override
    public void orderList(List<OrderListBean> orderListBeen) {

        // First reply of any kind makes the empty view eligible to show when the list is empty.
        if (emptyView.getVisibility() == View.GONE) {
            emptyView.setVisibility(View.VISIBLE);
        }
        curState = curPage;
        if (curPage == 1) {
            mOrderListAdapter.setNewData(orderListBeen);
            // A short first page means everything fits on one page, so load-more is ended at once.
            if (orderListBeen.size() < size) {
                mOrderListAdapter.loadMoreEnd(true);
            } else {
                // Load-more is switched off by the refresh listener before each refresh, so a full
                // first page switches it back on here.
                mOrderListAdapter.setEnableLoadMore(true);
            }
            mRefreshLayout.finishRefresh(0);
        } else {
            mOrderListAdapter.addData(orderListBeen);
            if (orderListBeen.size() < size) {
                mOrderListAdapter.loadMoreEnd(true);
            } else {
                mOrderListAdapter.loadMoreComplete();
            }
            // Pull-to-refresh is disabled while a load-more runs; it is re-enabled once the page
            // has arrived.
            mRefreshLayout.setEnableRefresh(true);
        }


    }

    @Override
    public void noOrderList(String orderListBeen) {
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

    @Override
    public void deleteOrder(String bean) {
        // The row is removed locally, not reloaded, using selPosition from the moment the delete
        // was confirmed.
        mOrderListAdapter.remove(selPosition);
        showErrorTip("删除成功");

    }

    @Override
    public void cofirmOrder(String bean) {
        // Reloads from page 1 so the row shows the order's new state.
        showErrorTip("确认收货成功");
        mRefreshLayout.autoRefresh();

    }

    @Override
    public void reminder(String bean) {
        // Reloads so the reminded order shows its current state.
        showErrorTip("提醒成功");
        mRefreshLayout.autoRefresh();
    }

    /**
     * Message code for the Alipay result; code 2 carries the UnionPay transaction number.
     */
    private static final int SDK_PAY_FLAG = 1;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {

                        mRefreshLayout.autoRefresh();

                        // The success screen receives the order number and id of the row at
                        // selPosition, read after the refresh has been requested.
                        startActivity(new Intent(OrderSearchResultActivity.this, OrderPaySuccessActivity.class).putExtra("num", mOrderListAdapter.getData().get(selPosition).getOrderNo()).putExtra("id", mOrderListAdapter.getData().get(selPosition).getOid()));


                    } else {
                        Toast.makeText(OrderSearchResultActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                // Carries a transaction number from unionPay() or run(). A null or empty value
                // means none was obtained and a network error is shown; otherwise the UnionPay
                // plugin is started with it and mMode.
                case 2:
                    stopProgressDialog();
                    if (null != msg.obj && msg.obj.toString().length() != 0) {
                        String tn = "";
                        tn = (String) msg.obj;
                        UPPayAssistEx.startPay(OrderSearchResultActivity.this, null, null, tn, mMode);
                    } else {
                        showShortToast("网络连接失败,请重试!");
                    }
                    break;
            }
        }


    };

    @Override
    public void aLiPay(OrderBean bean) {
        final Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(OrderSearchResultActivity.this);
                // Blocking call with the order string signed by the server; it returns when the
                // user has left the payment UI.
                Map<String, String> result = alipay.payV2(bean.getOrderString(), true);

                Log.i("msp", result.toString());

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                // Posted to mHandler, not handled here, because this thread may not touch views.
                mHandler.sendMessage(msg);
            }
        };
        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @Override
    public void weixinPay(WeiXinPayBean bean) {
        UserSP.setOrderNum(this,mOrderListAdapter.getData().get(selPosition).getOrderNo());
        api = WXAPIFactory.createWXAPI(this, bean.getAppid());
        PayReq req = new PayReq();
        req.appId = bean.getAppid();
        req.partnerId = bean.getPartnerid();
        req.prepayId = bean.getPrepayid();
        req.packageValue = bean.getPackages();
        req.nonceStr = bean.getNoncestr();
        req.timeStamp = bean.getTimestamp();
        req.sign = bean.getSign();
        api.sendReq(req);
    }

    /**
     * Mode argument passed to UPPayAssistEx.startPay in the handler.
     */
    private final String mMode = "01";

    @Override
    public void unionPay(OrderBean bean) {
        startProgressDialog();
        mHandler.obtainMessage(2, bean.getTn()).sendToTarget();

    }

    @Subscribe
    public void onEvent(WeixinPayEvent eventMessage) {
        String s = eventMessage.getContent();
        if (s.equals(mOrderListAdapter.getData().get(selPosition).getOrderNo())) {
            if (eventMessage.getState() == 0) {
                mRefreshLayout.autoRefresh();

                startActivity(new Intent(OrderSearchResultActivity.this, OrderPaySuccessActivity.class).putExtra("num", mOrderListAdapter.getData().get(selPosition).getOrderNo()).putExtra("id", mOrderListAdapter.getData().get(selPosition).getOid()));

            }


        }


    }

    /**
     * Reasons shown by the cancel picker, filled once by initCustomOptionPicker.
     */
    private List<ReasonBean> cardItem = new ArrayList<>();

    @Override
    public void cancelOrderReason(List<ReasonBean> bean) {
        if (pvCustomOptions == null) {
            initCustomOptionPicker(bean);
        }
        if (!pvCustomOptions.isShowing()) {
            pvCustomOptions.show();
        }
    }

    @Override
    public void cancelOrder(String bean) {
        showShortToast("取消成功");
        mRefreshLayout.autoRefresh();
    }

    @Override
    public void paySuccess(String bean) {
        mRefreshLayout.autoRefresh();

        startActivity(new Intent(OrderSearchResultActivity.this, OrderPaySuccessActivity.class).putExtra("num", mOrderListAdapter.getData().get(selPosition).getOrderNo()).putExtra("id", mOrderListAdapter.getData().get(selPosition).getOid()));
    }

    @Override
    public void saveRefundRecord(String response) {
        showErrorTip("取消成功");
        mRefreshLayout.autoRefresh();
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

    /**
     * Resets to page 1 and requests it; orderList then replaces the whole list. The first argument
     * is always empty here.
     */
    public void refresh() {
        curPage = 1;
        mPresenter.orderList("", keyword, curPage, size);
    }

    /**
     * Requests the page after the last one that loaded, not curPage + 1, so a failed page is
     * retried.
     */
    public void load() {
        curPage = curState + 1;
        mPresenter.orderList("", keyword, curPage, size);
    }

    @Override
    public void initEvent() {
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();

            }
        });
        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is handled. Empty text shows a hint and nothing else;
                // otherwise the keyboard is hidden, the keyword stored and autoRefresh starts a
                // page-1 load through the refresh listener.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (TextUtils.isEmpty(mEtSearch.getText().toString())) {
                        showShortToast("输入要查询的订单");
                    } else {
                        CommonUtils.hideSoftInputFromWindow(OrderSearchResultActivity.this, mEtSearch);
                        keyword = mEtSearch.getText().toString();
                        mRefreshLayout.autoRefresh();
                    }
                }
                return false;
            }
        });
        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Opens the order detail with request code 12; onActivityResult uses the result code to
        // remove the row or reload.
        mOrderListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                selPosition = position;
                startActivityForResult(new Intent(OrderSearchResultActivity.this, OrderDetailActivity.class).putExtra("id", mOrderListAdapter.getData().get(position).getOid()), 12);
            }
        });

        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {

                // Stops load-more while page 1 is fetched, so the two requests cannot overlap.
                mOrderListAdapter.setEnableLoadMore(false);
                refresh();
            }
        });
        mOrderListAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Blocks pull-to-refresh until the extra page has answered.
                mRefreshLayout.setEnableRefresh(false);
                load();
            }
        }, mRecycle);

        mBtnRefreshAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the empty view so it does not flash while the retry runs, then restores
                // the list and triggers a refresh.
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
                // selPosition is set before any branch, so dialogs and async results opened from
                // this tap point at this row.
                OrderListBean item = mOrderListAdapter.getData().get(position);
                selPosition = position;
                // Buttons checked first apply whatever the order state is; the remaining buttons
                // are only acted on for the states tested below.
                if (view.getId() == R.id.container) {
                    startActivityForResult(new Intent(OrderSearchResultActivity.this, OrderDetailActivity.class).putExtra("id", mOrderListAdapter.getData().get(position).getOid()), 12);
                } else if (view.getId() == R.id.btn_look_refund) {
                    startActivityForResult(new Intent(OrderSearchResultActivity.this, RefundDetailActivity.class).putExtra("id", mOrderListAdapter.getData().get(position).getRefundId()), 10);
                } else if (view.getId() == R.id.btn_cancel_refund) {
                    // Cancel-refund goes through the shared confirm dialog, created lazily the
                    // first time any confirmation is needed.
                    type = 4;
                    if (mAlertDialog == null) {
                        initDialog();
                    }
                    mTvTips.setText("确定要取消退款吗？");
                    if (!mAlertDialog.isShowing()) {
                        mAlertDialog.show();
                    }
                } else if (view.getId() == R.id.btn_modify_refund) {
                    startActivityForResult(new Intent(OrderSearchResultActivity.this, EditRefundActivity.class).putExtra("id", mOrderListAdapter.getData().get(position).getRefundId()), 20);
                } else if (view.getId() == R.id.btn_apply_refund) {
                    startActivityForResult(new Intent(OrderSearchResultActivity.this, ApplyRefundActivity.class).putExtra("id", item.getOid()).putExtra("all", true).putExtra("state", item.getOrderState()), 10);
                } else if (item.getOrderState() == 1) {
                    if (view.getId() == R.id.btn_pay_order) {
                        if (mPayDialog == null) {
                            initPayDialog();
                        }
                        // The pay dialog is reused, so the price text is rewritten for this row
                        // before each show.
                        mTvPayMoney.setText(getString(R.string.rmb) + item.getRealityPrice());
                        if (mPayDialog != null) {
                            mPayDialog.show();
                        }
                    } else if (view.getId() == R.id.btn_cancel_order) {

                        // While pvCustomOptions is null the reasons are fetched first;
                        // cancelOrderReason then builds and shows the picker.
                        if (pvCustomOptions == null) {
                            mPresenter.cancelOrderReason();
                        } else {
                            if (!pvCustomOptions.isShowing()) {
                                pvCustomOptions.show();
                            }
                        }

                    }
                } else if (item.getOrderState() == 2) {
                    // State 2 offers only a reminder, sent straight to the presenter without
                    // confirmation.
                    if (view.getId() == R.id.btn_remind_send) {
                        mPresenter.reminder(item.getOid());
                    }
                } else if (item.getOrderState() == 3) {

                    if (view.getId() == R.id.btn_look_logistics) {
                        startActivity(new Intent(OrderSearchResultActivity.this, LogisticActivity.class).putExtra("id", item.getOid()));
                    } else if (view.getId() == R.id.btn_receive) {
                        // With refund state 2 the receipt confirmation warns about the pending
                        // refund and uses type 5, which also sends the refund id; otherwise a
                        // plain confirmation with type 3.
                        if (item.getRefundState() == 2) {
                            type = 5;
                            if (mAlertDialog == null) {
                                initDialog();
                            }
                            mTvTips.setText("该订单有部分商品正在退款中，如若确认收货将会撤销退款申请，是否继续?");
                            if (!mAlertDialog.isShowing()) {
                                mAlertDialog.show();
                            }
                        } else {
                            type = 3;
                            if (mAlertDialog == null) {
                                initDialog();
                            }
                            mTvTips.setText("确认要收货吗?");
                            if (!mAlertDialog.isShowing()) {
                                mAlertDialog.show();
                            }
                        }
                    }
                } else if (item.getOrderState() == 4) {
                    if (view.getId() == R.id.btn_evaluate) {
                        // Review screen gets the order id and its detail list, and uses request
                        // code 12 like the detail screen.
                        startActivityForResult(new Intent(OrderSearchResultActivity.this, PublishEvaluateActivity.class).putExtra("id", item.getOid()).putParcelableArrayListExtra("entity", item.getOrderDetailList()), 12);
                    } else if (view.getId() == R.id.btn_look_logistics) {
                        startActivity(new Intent(OrderSearchResultActivity.this, LogisticActivity.class).putExtra("id", item.getOid()));
                    } else if (view.getId() == R.id.btn_once_order) {

                    }
                } else if (item.getOrderState() == 6) {

                    // State 6 offers deletion behind a confirmation (type 2).
                    if (view.getId() == R.id.btn_delete_order) {

                        type = 2;
                        if (mAlertDialog == null) {
                            initDialog();
                        }
                        mTvTips.setText("确认要删除吗?");
                        if (!mAlertDialog.isShowing()) {
                            mAlertDialog.show();
                        }

                    }
                } else if (item.getOrderState() == 7) {
                    if (view.getId() == R.id.btn_look_logistics) {
                        startActivity(new Intent(OrderSearchResultActivity.this, LogisticActivity.class).putExtra("id", item.getOid()));

                    } else if (view.getId() == R.id.btn_once_order) {
                        // In state 7 this button opens OrderEvaluateActivity with the order id.
                        startActivity(new Intent(OrderSearchResultActivity.this, OrderEvaluateActivity.class).putExtra("id", item.getOid()));
                    }
                }
            }
        });

    }

    /**
     * Builds the single confirm dialog shared by delete, confirm receipt and cancel refund.
     * Callers set mTvTips and type before showing it, and the commit button runs the action chosen
     * by type on the row at selPosition.
     */
    public void initDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_delete, null, false);

        TextView mTvCancel = ((TextView) view.findViewById(R.id.tv_cancel));
        mTvTips = ((TextView) view.findViewById(R.id.tv_tips));
        TextView mTvCommit = ((TextView) view.findViewById(R.id.tv_commit));

        mAlertDialog = new AlertDialog.Builder(this).setView(view).create();
        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAlertDialog.dismiss();
            }
        });
        mTvCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // type is read at tap time, so it reflects the last action that opened the dialog.
                if (type == 2) {
                    // delete
                    mPresenter.deleteOrder(mOrderListAdapter.getData().get(selPosition).getOid());
                } else if (type == 3) {
                    // Plain receipt confirmation passes an empty refund id; type 5 below passes
                    // the row's refund id instead.
                    mPresenter.cofirmOrder(mOrderListAdapter.getData().get(selPosition).getOid(), "");
                } else if (type == 4) {
                    mPresenter.saveRefundRecord(mOrderListAdapter.getData().get(selPosition).getRefundId(), "11");
                } else if (type == 5) {
                    mPresenter.cofirmOrder(mOrderListAdapter.getData().get(selPosition).getOid(), mOrderListAdapter.getData().get(selPosition).getRefundId());

                }
                // Closes the dialog after any commit; the result arrives later through the
                // contract callbacks.
                mAlertDialog.dismiss();
            }
        });
    }

    /**
     * Builds the bottom payment sheet once. The three channel rows act like radio buttons by
     * swapping icons and setting pay, and the pay button starts the chosen channel for the row at
     * selPosition.
     */
    public void initPayDialog() {
        mPayDialog = new Dialog(this, R.style.BottomDialog);
        View view = LayoutInflater.from(this).inflate(R.layout.pop_pay, null, false);
        mPayDialog.setContentView(view);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // Stretches the sheet to the full screen width.
        params.width = getResources().getDisplayMetrics().widthPixels;
        view.setLayoutParams(params);
        mPayDialog.getWindow().setGravity(Gravity.BOTTOM);
        mPayDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        mPayDialog.setCanceledOnTouchOutside(true);

        mTvPayMoney = ((TextView) view.findViewById(R.id.tv_pay_money));
        LinearLayout mLlAlipay = ((LinearLayout) view.findViewById(R.id.ll_alipay));
        final ImageView mIvAlipay = ((ImageView) view.findViewById(R.id.iv_alipay));
        LinearLayout mLlupPay = ((LinearLayout) view.findViewById(R.id.ll_uppay));
        final ImageView mIvupPay = ((ImageView) view.findViewById(R.id.iv_uppay));
        LinearLayout mLlWeixinPay = ((LinearLayout) view.findViewById(R.id.ll_weixin_pay));
        final ImageView mIvWeixinPay = ((ImageView) view.findViewById(R.id.iv_weixin_pay));
        ImageView mIvClose = ((ImageView) view.findViewById(R.id.iv_close));
        Button mBtnPay = ((Button) view.findViewById(R.id.btn_pay));
        RelativeLayout mRlContent = ((RelativeLayout) view.findViewById(R.id.rl_content));
        LinearLayout mPop = ((LinearLayout) view.findViewById(R.id.pop_layout));
        // A do-nothing handler makes the inner panel consume its own taps, so they are not handled
        // as taps on the surrounding area.
        mPop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // Tapping the content area outside the panel closes the sheet.
        mRlContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPayDialog.dismiss();
            }
        });

        mIvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPayDialog.dismiss();
            }
        });

        mLlAlipay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mIvAlipay.setImageResource(R.mipmap.ic_pay_selected);
                mIvWeixinPay.setImageResource(R.mipmap.ic_pay_select);
                mIvupPay.setImageResource(R.mipmap.ic_pay_select);
                pay = "1";
            }
        });
        mLlWeixinPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mIvWeixinPay.setImageResource(R.mipmap.ic_pay_selected);
                mIvAlipay.setImageResource(R.mipmap.ic_pay_select);
                mIvupPay.setImageResource(R.mipmap.ic_pay_select);
                pay = "2";
            }
        });
        mLlupPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mIvupPay.setImageResource(R.mipmap.ic_pay_selected);
                mIvAlipay.setImageResource(R.mipmap.ic_pay_select);
                mIvWeixinPay.setImageResource(R.mipmap.ic_pay_select);
                pay = "3";
            }
        });

        mBtnPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("1".equals(pay)) {
                    // The price string is parsed as a double; exactly zero (for example "0.00")
                    // calls paySuccess with the channel code and no SDK. Any other price calls
                    // unifiedoOrder, whose reply comes back as aLiPay, weixinPay or unionPay.
                    if (Double.parseDouble(mOrderListAdapter.getData().get(selPosition).getRealityPrice()) == 0) {
                        //提交订单接口
                        mPresenter.paySuccess(mOrderListAdapter.getData().get(selPosition).getOrderNo(), "1");
                    } else {
                        mPresenter.unifiedoOrder("alipay", mOrderListAdapter.getData().get(selPosition).getOrderNo(), mOrderListAdapter.getData().get(selPosition).getRealityPrice(), mOrderListAdapter.getData().get(selPosition).getOrderNo());

                    }
                } else if ("2".equals(pay)) {
                    if (Double.parseDouble(mOrderListAdapter.getData().get(selPosition).getRealityPrice()) == 0) {
                        //提交订单接口
                        mPresenter.paySuccess(mOrderListAdapter.getData().get(selPosition).getOrderNo(), "2");
                    } else {

                        mPresenter.unifiedoOrder("wechat", mOrderListAdapter.getData().get(selPosition).getOrderNo(), mOrderListAdapter.getData().get(selPosition).getRealityPrice(), mOrderListAdapter.getData().get(selPosition).getOrderNo());

                    }
                } else if ("3".equals(pay)) {
                    if (Double.parseDouble(mOrderListAdapter.getData().get(selPosition).getRealityPrice()) == 0) {
                        //提交订单接口
                        mPresenter.paySuccess(mOrderListAdapter.getData().get(selPosition).getOrderNo(), "3");
                    } else {
                        mPresenter.unifiedoOrder("unionpay", mOrderListAdapter.getData().get(selPosition).getOrderNo(), mOrderListAdapter.getData().get(selPosition).getRealityPrice(), mOrderListAdapter.getData().get(selPosition).getOrderNo());
                    }
                }
                // The sheet closes as soon as the request is sent, whatever channel was chosen.
                mPayDialog.dismiss();
            }
        });

    }

    /**
     * Price label inside the pay sheet, assigned in initPayDialog and rewritten before each show.
     */
    private TextView mTvPayMoney;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 12 && resultCode == 10) {
            mOrderListAdapter.remove(selPosition);
        } else if (requestCode == 12 && resultCode == 11) {
            mRefreshLayout.autoRefresh();
        } else if (requestCode == 10 && resultCode == 12) {
            mRefreshLayout.autoRefresh();
        } else if (requestCode == 10 && resultCode == 12) {
            mRefreshLayout.autoRefresh();
        } else if (requestCode == 20 && resultCode == 10) {
            mRefreshLayout.autoRefresh();
        } else {
            // Results that come back with no intent are ignored.
            if (data == null) {
                return;
            }
            String msg = "";
            // success, fail and cancel are compared without case and mapped to a toast message.
            String str = data.getExtras().getString("pay_result");
            if (str.equalsIgnoreCase("success")) {
                msg = "支付成功！";
            } else if (str.equalsIgnoreCase("fail")) {
                msg = "支付失败！";
            } else if (str.equalsIgnoreCase("cancel")) {
                msg = "用户取消了支付";
            }
            showShortToast(msg);
        }
    }


    @Override
    public void run() {
        String tn = null;
        InputStream is = null;
        URLConnection ucon = null;
        try {
            String url = TN_URL_01;
            URL myURL = new URL(url);
            ucon = myURL.openConnection();
            ucon.setConnectTimeout(120000);
            is = ucon.getInputStream();
            int i = -1;
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            while ((i = is.read()) != -1) {
                baos.write(i);
            }

            // Decodes the bytes with the platform default charset.
            tn = baos.toString();
            is.close();
            baos.close();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closes the stream again in case an exception skipped the close in the try block.
            if (is != null) {
                try {
                    is.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Only HTTP connections have disconnect, so other connection types are left as they
            // are.
            if (ucon instanceof HttpURLConnection) {
                ((HttpURLConnection) ucon).disconnect();
            }
        }

        Message msg = mHandler.obtainMessage();
        msg.obj = tn;
        msg.what = 2;
        mHandler.sendMessage(msg);


    }

    /**
     * Endpoint below the configured server root that returns the UnionPay transaction number.
     */
    private static final String TN_URL_01 = AppConfig.SERVER_ROOT + "sim/getacptn";

    private boolean verify(String msg, String sign64, String mode) {


        return true;

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_search_result;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    public static final String APPID = "";
    public static final String PID = "";
    public static final String TARGET_ID = "";

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void initView() {
        new EditTextHolder(mEtSearch, mFrSearchDelete, null);
        EventBus.getDefault().register(this);
        keyword = getIntent().getStringExtra("content");
        mOrderLists = new ArrayList<>();
        mOrderListAdapter = new OrderListAdapter(mOrderLists);
        mRecycle.setLayoutManager(new LinearLayoutManager(this));
        // Inflated with no parent and hidden until orderList shows it after the first reply.
        emptyView = LayoutInflater.from(this).inflate(R.layout.empty_no_data, null, false);
        emptyView.setVisibility(View.GONE);
        mOrderListAdapter.setEmptyView(emptyView);

        mRecycle.setAdapter(mOrderListAdapter);
        if (!TextUtils.isEmpty(keyword)) {
            mEtSearch.setText(keyword);
            // Puts the cursor after the pre-filled keyword.
            mEtSearch.setSelection(keyword.length());
            mRefreshLayout.autoRefresh();
        } else {
            final Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // Cancelling inside the task stops the Timer after its single run, so no timer
                    // thread lingers.
                    timer.cancel();
                    InputMethodManager inputManager = (InputMethodManager) mEtSearch.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.showSoftInput(mEtSearch, 0);
                }
            }, 500);
        }
    }

}
