/*
 * Shows one order, fetched by the id passed in, and drives every follow-up action on it: paying,
 * cancelling, confirming receipt, reminding, refunding, deleting, and viewing logistics and
 * reviews. initView asks the presenter for the order, and each presenter answer arrives in a view
 * callback. orderDetail stores the bean in mOrderDetailBean and redraws every section and button
 * from the order state; most actions end by calling orderDetail(id) again so the screen reloads.
 * Click handlers branch on that same state, so they rely on a bean already being loaded. Gateway
 * payment results return to the main thread through mHandler or an EventBus event, and result
 * codes 10 and 11 report a deletion or a change to the opening activity.
 */
package com.welmenix.fumamall.feature.order.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.listener.CustomListener;
import com.welmenix.fumamall.R;
import com.welmenix.fumamall.alipay.PayResult;
import com.welmenix.fumamall.base.BaseActivity;
import com.welmenix.fumamall.bean.event.WeixinPayEvent;
import com.welmenix.fumamall.bean.response.OrderBean;
import com.welmenix.fumamall.bean.response.OrderDetailBean;
import com.welmenix.fumamall.bean.response.OrderListBean;
import com.welmenix.fumamall.bean.response.ReasonBean;
import com.welmenix.fumamall.bean.response.WeiXinPayBean;
import com.welmenix.fumamall.feature.home.activity.GoodsDetailActivity;
import com.welmenix.fumamall.feature.order.adapter.FullAdapter;
import com.welmenix.fumamall.feature.order.adapter.OrderDetailAdapter;
import com.welmenix.fumamall.feature.order.contract.OrderDetailContract;
import com.welmenix.fumamall.feature.order.model.OrderDetailModel;
import com.welmenix.fumamall.feature.order.presenter.OrderDetailPresenter;
import com.welmenix.fumamall.utils.CommonUtils;
import com.welmenix.fumamall.utils.StringUtils;
import com.welmenix.fumamall.utils.UserSP;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.unionpay.UPPayAssistEx;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import com.welmenix.fumamall.utils.AppConfig;

/**
 * Implements the contract's view so the presenter can call back into this screen, and Runnable so
 * run() can fetch a UnionPay token over the network.
 */
public class OrderDetailActivity extends BaseActivity<OrderDetailPresenter, OrderDetailModel> implements OrderDetailContract.view, Runnable {


    @BindView(R.id.iv_order_state)
    ImageView mIvOrderState;

    @BindView(R.id.tv_order_state)
    TextView mTvOrderState;

    /**
     * Bound to onClick; opens logistics in every state except awaiting shipment.
     */
    @BindView(R.id.ll_freight)
    LinearLayout mLlFreight;

    @BindView(R.id.tv_order_desc)
    TextView mTvOrderDesc;

    @BindView(R.id.btn_refund)
    Button mBtnRefund;

    @BindView(R.id.btn_connect)
    Button mBtnConnect;

    @BindView(R.id.btn_cancel)
    Button mBtnCancel;

    @BindView(R.id.btn_pay)
    Button mBtnPay;

    @BindView(R.id.btn_copy_order_num)
    Button mBtnCopyOrderNum;

    @BindView(R.id.recycle_discount)
    RecyclerView mRecycleDiscount;

    @BindView(R.id.recycleview_goods)
    RecyclerView mRecycleviewGoods;

    @BindView(R.id.tv_address_name)
    TextView mTvAddressName;

    @BindView(R.id.tv_address_phone)
    TextView mTvAddressPhone;

    @BindView(R.id.tv_address_detail)
    TextView mTvAddressDetail;

    @BindView(R.id.tv_freight_detail)
    TextView mTvFreightDetail;

    @BindView(R.id.tv_freight_time)
    TextView mTvFreightTime;

    @BindView(R.id.tv_order_time)
    TextView mTvOrderTime;

    @BindView(R.id.tv_order_num)
    TextView mTvOrderNum;

    @BindView(R.id.tv_return_score)
    TextView mTvReturnScore;

    @BindView(R.id.tv_goods_freight)
    TextView mTvGoodsFreight;

    @BindView(R.id.tv_total_price)
    TextView mTvTotalPrice;

    @BindView(R.id.tv_goods_price)
    TextView mTvGoodsPrice;

    @BindView(R.id.tv_really_money)
    TextView mTvReallyMoney;

    @BindView(R.id.tv_pay_status)
    TextView mTvPayStatus;

    @BindView(R.id.tv_comment)
    TextView mTvComment;

    @BindView(R.id.tv_invoice_head)
    TextView mTvInvoiceHead;

    @BindView(R.id.tv_invoice_num)
    TextView mTvInvoiceNum;

    @BindView(R.id.tv_invoice_type)
    TextView mTvInvoiceType;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_title)
    TextView mTvTitle;

    @BindView(R.id.ll_content)
    LinearLayout mLlContent;

    @BindView(R.id.ll_score)
    LinearLayout mLlScore;

    @BindView(R.id.ll_discount)
    LinearLayout mLlDiscount;

    @BindView(R.id.ll_invioce)
    LinearLayout mLlInvioce;

    @BindView(R.id.ll_ticket)
    LinearLayout mLlTicket;


    @BindView(R.id.ll_remark)
    LinearLayout mLlRemark;


    @BindView(R.id.tv_score_title)
    TextView mTvScoreTitle;

    @BindView(R.id.tv_score_price)
    TextView mTvScorePrice;

    @BindView(R.id.tv_discount_title)
    TextView mTvDiscountTitle;

    @BindView(R.id.tv_discount_price)
    TextView mTvDiscountPrice;

    @BindView(R.id.tv_ticket_title)
    TextView mTvTicketTitle;

    @BindView(R.id.tv_ticket_price)
    TextView mTvTicketPrice;


    @BindView(R.id.ll_full)
    LinearLayout mLlFull;

    @BindView(R.id.tv_full_title)
    TextView mTvFullTitle;

    @BindView(R.id.tv_full_price)
    TextView mTvFullPrice;

    /**
     * Tapping it opens mFullDialog with the list of full-minus rules.
     */
    @BindView(R.id.iv_full_des)
    ImageView mIvFullDes;


    /**
     * Lists the full-minus rule names inside mFullDialog; it starts empty and orderDetail fills
     * it.
     */
    private FullAdapter mFullAdapter;
    private Dialog mFullDialog;
    /**
     * Amount label inside the pay dialog; it is null until initPayDialog runs, which the pay
     * button does the first time it is used.
     */
    private TextView mTvPayMoney;

    private Dialog mPayDialog;
    /**
     * One confirm dialog shared by several actions; its action depends on type, and its prompt
     * text is rewritten before each show.
     */
    private AlertDialog mAlertDialog;

    /**
     * Selects what the confirm dialog's commit button does: 2 deletes, 3 confirms receipt, 4
     * starts a whole-order refund, 5 confirms receipt and sends the refund id.
     */
    private int type;
    /**
     * Copy of the cancel reasons backing the picker; a selected row index looks up its text here.
     */
    private List<ReasonBean> cardItem = new ArrayList<>();
    /**
     * Built once, on the first cancel-reasons reply, and reused by later taps.
     */
    private OptionsPickerView pvCustomOptions;
    /**
     * Order id from the launching intent; every presenter call keyed on the order uses it.
     */
    private String id;
    /**
     * Chosen pay channel: "1" Alipay, "2" WeChat, "3" UnionPay, set by the rows in the pay dialog.
     * It starts at "1" and keeps its value between openings.
     */
    private String pay = "1";
    /**
     * Last loaded order; null until the first orderDetail callback.
     */
    private OrderDetailBean mOrderDetailBean;
    /**
     * Mode argument passed to UPPayAssistEx.startPay together with the token.
     */
    private final String mMode = "01";
    /**
     * True when the cancel was triggered by the countdown rather than by the user, so cancelOrder
     * skips its toast.
     */
    private boolean isAuto = false;
    private IWXAPI api;

    /**
     * Empty list given to orderAdapter when it is created; orderDetail later passes the loaded
     * items through setNewData.
     */
    private List<OrderListBean.OrderDetailListEntity> mOrderDetailListEntities;
    private OrderDetailAdapter orderAdapter;
    /**
     * Payment deadline timer for unpaid orders; cancelled on reload and in onDestroy.
     */
    private CountDownTimer countDownTimer;
    /**
     * Prompt label inside the confirm dialog; it exists only after initDialog, which is why every
     * caller builds the dialog before setting text.
     */
    private TextView mTvTips;


    /**
     * Created during construction on the main thread, so handleMessage runs there, and worker
     * threads use it to hand back payment data. what 1 carries the Alipay result map; what 2
     * carries a UnionPay token string.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // msg.obj is the map returned by payV2 in aLiPay.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        //支付成功

                        mPresenter.orderDetail(id);
                        // Reloads the order and opens the success screen; mOrderDetailBean still
                        // holds the order loaded before paying, and its number is the one just
                        // paid.
                        startActivity(new Intent(OrderDetailActivity.this, OrderPaySuccessActivity.class).putExtra("num", mOrderDetailBean.getOrderNo()).putExtra("id", id));
                    } else {
                        // 判断resultStatus 为非9000则代表可能支付失败
                        showShortToast("支付失败");
                    }
                    break;
                }
                // Reached from unionPay with the token taken from the bean, or from run with the
                // token read over the network, which is null if that request threw.
                case 2:
                    stopProgressDialog();
                    // The progress dialog is stopped in both branches; a null or empty token means
                    // no token was obtained, so no payment screen opens.
                    if (msg.obj == null || ((String) msg.obj).length() == 0) {
                        showShortToast("网络连接失败,请重试!");
                    } else {
                        String tn = "";
                        tn = (String) msg.obj;
                        UPPayAssistEx.startPay(OrderDetailActivity.this, null, null, tn, mMode);
                    }
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Address that run reads the token from, built on the server root in AppConfig.
     */
    private static final String TN_URL_01 = AppConfig.SERVER_ROOT + "sim/getacptn";
    /**
     * what code for Alipay results; the UnionPay branch uses the literal 2 instead.
     */
    private static final int SDK_PAY_FLAG = 1;

    @Override
    public int getLayoutId() {
        return R.layout.act_order_detail;
    }


    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        // Registered here and unregistered in onDestroy, so onEvent receives WeChat payment events
        // only while this screen exists.
        EventBus.getDefault().register(this);
        mOrderDetailListEntities = new ArrayList<>();
        setup("订单详情", R.mipmap.ic_black_left, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        id = getIntent().getStringExtra("id");
        // orderDetail, the callback for this request, writes into orderAdapter and mFullAdapter,
        // which are created just below.
        mPresenter.orderDetail(id);
        orderAdapter = new OrderDetailAdapter(mOrderDetailListEntities);
        mRecycleviewGoods.setLayoutManager(new LinearLayoutManager(mContext));
        mRecycleviewGoods.setAdapter(orderAdapter);
        initFullDialog();

    }


    /**
     * Builds the full-minus detail dialog once. Back presses and outside taps cannot cancel it, so
     * only the close icon dismisses it.
     */
    public void initFullDialog() {
        mFullDialog = new Dialog(this, R.style.dialog);
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.dialog_full, null);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        RecyclerView recycleFull = view.findViewById(R.id.recycleview_full);
        mFullAdapter = new FullAdapter(new ArrayList<>());
        recycleFull.setLayoutManager(new LinearLayoutManager(this));
        recycleFull.setAdapter(mFullAdapter);

        mFullDialog.setCancelable(false);
        mFullDialog.setCanceledOnTouchOutside(false);

        ImageView mIvClose = view.findViewById(R.id.iv_close);
        mIvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mFullDialog.dismiss();
            }
        });
        mFullDialog.addContentView(view, params);
    }

    @Override
    public void initEvent() {
        mBtnCopyOrderNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies whatever orderDetail last wrote into mTvOrderNum, so before a load it
                // copies the layout's initial text.
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // 创建普通字符型ClipData
                ClipData mClipData = ClipData.newPlainText("Label", mTvOrderNum.getText().toString());
                // 将ClipData内容放到系统剪贴板里。
                cm.setPrimaryClip(mClipData);
                showShortToast("复制成功");
            }
        });


        orderAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes the bean's detail list, which is the same list orderDetail
                // gave the adapter, so the two stay aligned until the next reload.
                OrderListBean.OrderDetailListEntity item = mOrderDetailBean.getOrderDetailList().get(position);
                startActivity(new Intent(OrderDetailActivity.this, GoodsDetailActivity.class).putExtra("id", item.getCommodityId()));
            }
        });
        orderAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.btn_refund_status) {
                    // A refund can start only when this item's refund state is "0" and the order
                    // is in state 2, 3, 4 or 7; any other combination opens the existing refund's
                    // details instead.
                    if ("0".equals(mOrderDetailBean.getOrderDetailList().get(position).getRefundState()) && (mOrderDetailBean.getOrderState() == 2 || mOrderDetailBean.getOrderState() == 3 ||
                            mOrderDetailBean.getOrderState() == 4 || mOrderDetailBean.getOrderState() == 7)) {
                        // When items may not be refunded one at a time, the whole order must be
                        // refunded. The shared dialog is armed with type 4 and warns that the
                        // full-minus discount will be lost.
                        if (!mOrderDetailBean.isRefundSingle()) {
                            type = 4;
                            if (mAlertDialog == null) {
                                initDialog();
                            }
                            mTvTips.setText("因该订单参加了优惠满减活动，如若退款将不享受满减优惠且须退回全部商品，请慎重决定");
                            if (!mAlertDialog.isShowing()) {
                                mAlertDialog.show();
                            }
                        } else {
                            // Single-item refund: passes the order id, the item's detail id,
                            // all=false and the order state. Request code 10 routes the answer to
                            // onActivityResult.
                            startActivityForResult(new Intent(OrderDetailActivity.this, ApplyRefundActivity.class).putExtra("id", id).putExtra("detailId", mOrderDetailBean.getOrderDetailList().get(position).getOid()).putExtra("all", false).putExtra("state", mOrderDetailBean.getOrderState()), 10);
                        }
                    } else {
                        // Either flag value opens the refund detail screen for this item's refund
                        // id, again with request code 10.
                        if (!mOrderDetailBean.getSingleRefund()) {
                            startActivityForResult(new Intent(OrderDetailActivity.this, RefundDetailActivity.class).putExtra("id", mOrderDetailBean.getOrderDetailList().get(position).getRefundId()), 10);
                        } else {
                            startActivityForResult(new Intent(OrderDetailActivity.this, RefundDetailActivity.class).putExtra("id", mOrderDetailBean.getOrderDetailList().get(position).getRefundId()), 10);
                        }
                    }
                }
            }
        });
        mIvFullDes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!mFullDialog.isShowing()) {
                    mFullDialog.show();
                }
            }
        });
    }


    /**
     * Builds the cancel-reason picker from the reasons the presenter returned. Choosing a reason
     * cancels the order with that reason's picker text. isAuto is cleared first so cancelOrder
     * shows its success toast.
     */
    private void initCustomOptionPicker(List<ReasonBean> bean) {
        pvCustomOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // options1 is the selected row index into cardItem.
                String tx = cardItem.get(options1).getPickerViewText();
                isAuto = false;
                mPresenter.cancelOrder(id, tx);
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
                                // returnData fires onOptionsSelect with the current selection;
                                // dismiss then closes the picker.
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


        // The picker keeps a reference to cardItem, so the list is refilled in place rather than
        // replaced.
        cardItem.clear();
        cardItem.addAll(bean);
        pvCustomOptions.setPicker(cardItem);
    }


    /**
     * What each button does depends on the order state, which orderDetail also used to label it,
     * so these branches mirror the labels set there.
     */
    @OnClick({R.id.ll_freight, R.id.btn_connect, R.id.btn_cancel, R.id.btn_pay})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_freight:
                // While the order awaits shipment the freight row is only a placeholder, so
                // tapping it opens nothing.
                if (mOrderDetailBean.getOrderState() != 2) {
                    startActivity(new Intent(this, LogisticActivity.class).putExtra("id", id));
                }
                break;
            case R.id.btn_connect:
                Intent intent = new Intent(Intent.ACTION_DIAL);
                // Fills the dialer with the service number stored in UserSP; ACTION_DIAL does not
                // place the call itself.
                Uri data = Uri.parse("tel:" + UserSP.getServiceTel(this));
                intent.setData(data);
                startActivity(intent);
                break;
            case R.id.btn_cancel:
                // The first tap asks the presenter for reasons, and cancelOrderReason builds and
                // shows the picker. Later taps reuse that picker, so reasons are fetched once per
                // screen.
                if (mOrderDetailBean.getOrderState() == 1) {
                    if (pvCustomOptions == null) {
                        mPresenter.cancelOrderReason();
                    } else {
                        if (!pvCustomOptions.isShowing()) {
                            pvCustomOptions.show();
                        }
                    }

                } else if (mOrderDetailBean.getOrderState() == 3) {
                    // In states 3, 4 and 7 this button is labelled as a logistics link.
                    startActivity(new Intent(this, LogisticActivity.class).putExtra("id", id));
                } else if (mOrderDetailBean.getOrderState() == 6) {
                    // A closed order can be deleted; confirming in the dialog calls deleteOrder
                    // with type 2.
                    type = 2;
                    if (mAlertDialog == null) {
                        initDialog();
                    }
                    mTvTips.setText("确认要删除吗?");
                    if (!mAlertDialog.isShowing()) {
                        mAlertDialog.show();
                    }
                } else if (mOrderDetailBean.getOrderState() == 4) {
                    startActivity(new Intent(this, LogisticActivity.class).putExtra("id", id));
                } else if (mOrderDetailBean.getOrderState() == 7) {
                    startActivity(new Intent(this, LogisticActivity.class).putExtra("id", id));
                }
                break;
            case R.id.btn_pay:
                if (mOrderDetailBean.getOrderState() == 1) {
                    // The dialog is built on first use. The amount label is refreshed on every
                    // opening because the bean can change between reloads.
                    if (mPayDialog == null) {
                        initPayDialog();
                    }
                    mTvPayMoney.setText(getString(R.string.rmb) + mOrderDetailBean.getRealityPrice());
                    if (mPayDialog != null) {
                        mPayDialog.show();
                    }
                } else if (mOrderDetailBean.getOrderState() == 2) {
                    // Reminding uses the bean's own oid rather than the id extra.
                    mPresenter.reminder(mOrderDetailBean.getOid());
                } else if (mOrderDetailBean.getOrderState() == 3) {
                    // Refund state 2 means some items are being refunded, per the prompt shown.
                    // Confirming receipt then goes through type 5, which sends the bean's refund
                    // id along with the order id.
                    if (mOrderDetailBean.getRefundState() == 2) {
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
                } else if (mOrderDetailBean.getOrderState() == 4) {
                    mBtnPay.setText("评价");
                    // Passes the order's item list as parcelables for the evaluation form; request
                    // code 10 triggers a reload when the form answers 11 or 12.
                    startActivityForResult(new Intent(this, PublishEvaluateActivity.class).putExtra("id", id).putParcelableArrayListExtra("entity", mOrderDetailBean.getOrderDetailList()), 10);
                } else if (mOrderDetailBean.getOrderState() == 5) {
                    // A refunded order opens the order-level refund record.
                    startActivityForResult(new Intent(this, RefundDetailActivity.class).putExtra("id", mOrderDetailBean.getRefundId()), 10);
                } else if (mOrderDetailBean.getOrderState() == 7) {
                    // A reviewed order opens its existing evaluations.
                    startActivity(new Intent(this, OrderEvaluateActivity.class).putExtra("id", id));
                }
                break;
        }
    }


    /**
     * Builds the shared confirm dialog and binds mTvTips. The commit button reads type when
     * tapped, not when built, so one dialog serves delete (2), confirm receipt (3), whole-order
     * refund (4) and confirm receipt with refund id (5).
     */
    public void initDialog() {

        View view = LayoutInflater.from(this).inflate(R.layout.dialog_delete, null, false);
        TextView mTvCancel = view.findViewById(R.id.tv_cancel);
        mTvTips = view.findViewById(R.id.tv_tips);
        TextView mTvCommit = view.findViewById(R.id.tv_commit);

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
                if (type == 2) {
                    mPresenter.deleteOrder(id);
                } else if (type == 3) {
                    mPresenter.cofirmOrder(id, "");
                } else if (type == 5) {
                    // The refund id passed here is the order-level one from the bean, not any
                    // single item's.
                    mPresenter.cofirmOrder(id, mOrderDetailBean.getRefundId());
                } else if (type == 4) {
                    // Whole-order refund: all=true and no detail id, unlike the single-item launch
                    // in initEvent.
                    startActivityForResult(new Intent(OrderDetailActivity.this, ApplyRefundActivity.class).putExtra("id", id).putExtra("all", true).putExtra("state", mOrderDetailBean.getOrderState()), 10);
                }

                // Dismissed after every commit, including a type that matches no branch.
                mAlertDialog.dismiss();
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Child screens opened with request code 10 answer 12 for a change that only needs a
        // reload here. They answer 11 for a change the opener must also see, which is passed on
        // with setResult(11).
        if (requestCode == 10 && resultCode == 12) {
            mPresenter.orderDetail(id);
        } else if (requestCode == 10 && resultCode == 11) {
            mPresenter.orderDetail(id);
            setResult(11);
        }
    }

    /**
     * Builds the bottom payment sheet once and wires the three channel rows, which swap the
     * selected icon and set pay.
     */
    public void initPayDialog() {
        mPayDialog = new Dialog(this,
                R.style.BottomDialog);
        View view = LayoutInflater.from(this).inflate(
                R.layout.pop_pay, null, false);
        mPayDialog.setContentView(view);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // Stretches the sheet to the full screen width; with bottom gravity it sits along the
        // lower edge.
        params.width = getResources().getDisplayMetrics().widthPixels;
        view.setLayoutParams(params);
        mPayDialog.getWindow().setGravity(Gravity.BOTTOM);
        mPayDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        mPayDialog.setCanceledOnTouchOutside(true);

        mTvPayMoney = view.findViewById(R.id.tv_pay_money);
        LinearLayout mLlAlipay = view.findViewById(R.id.ll_alipay);
        final ImageView mIvAlipay = view.findViewById(R.id.iv_alipay);
        LinearLayout mLlupPay = view.findViewById(R.id.ll_uppay);
        final ImageView mIvupPay = view.findViewById(R.id.iv_uppay);
        LinearLayout mLlWeixinPay = view.findViewById(R.id.ll_weixin_pay);
        final ImageView mIvWeixinPay = view.findViewById(R.id.iv_weixin_pay);
        ImageView mIvClose = view.findViewById(R.id.iv_close);
        Button mBtnPay = view.findViewById(R.id.btn_pay);
        RelativeLayout mRlContent = view.findViewById(R.id.rl_content);
        LinearLayout mPop = view.findViewById(R.id.pop_layout);

        // 拦截弹窗内容区的点击，避免触发外层关闭
        mPop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // Tapping the area around the content closes the sheet; clicks inside pop_layout are
        // absorbed before they reach it.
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
        // Acts on the last chosen channel. A reality price that parses to zero, such as "0.00",
        // skips the gateway and reports payment directly with the channel code. Otherwise the
        // presenter creates a gateway order named alipay, wechat or unionpay, passing the order
        // number twice as shown.
        mBtnPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("1".equals(pay)) {
                    // parseDouble throws NumberFormatException on a non-numeric price, so the bean
                    // must carry a number here.
                    if (Double.parseDouble(mOrderDetailBean.getRealityPrice()) == 0) {
                        mPresenter.paySuccess(mOrderDetailBean.getOrderNo(), "1");
                    } else {
                        mPresenter.unifiedoOrder("alipay", mOrderDetailBean.getOrderNo(), mOrderDetailBean.getRealityPrice(), mOrderDetailBean.getOrderNo());
                    }

                } else if ("2".equals(pay)) {

                    if (Double.parseDouble(mOrderDetailBean.getRealityPrice()) == 0) {
                        mPresenter.paySuccess(mOrderDetailBean.getOrderNo(), "2");
                    } else {
                        mPresenter.unifiedoOrder("wechat", mOrderDetailBean.getOrderNo(), mOrderDetailBean.getRealityPrice(), mOrderDetailBean.getOrderNo());
                    }

                } else if ("3".equals(pay)) {

                    if (Double.parseDouble(mOrderDetailBean.getRealityPrice()) == 0) {
                        mPresenter.paySuccess(mOrderDetailBean.getOrderNo(), "3");
                    } else {
                        mPresenter.unifiedoOrder("unionpay", mOrderDetailBean.getOrderNo(), mOrderDetailBean.getRealityPrice(), mOrderDetailBean.getOrderNo());
                    }

                }

                // Closes the sheet as soon as the request is sent, whatever the channel.
                mPayDialog.dismiss();
            }
        });
    }


    /**
     * Cancelling the timer keeps a pending onFinish from cancelling the order after the screen is
     * gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * Presenter callback with a freshly loaded order, received on the first load and after every
     * action. It replaces mOrderDetailBean and shows each optional price line only when its value
     * is non-empty. It then fills the totals, and finally sets the title, description, icon and
     * buttons from the order state.
     */
    @Override
    public void orderDetail(OrderDetailBean orderListBeen) {
        mOrderDetailBean = orderListBeen;
        // a reload stops the countdown of the order as it was
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        mTvAddressName.setText(StringUtils.getValue(orderListBeen.getConsignees()));
        mTvAddressPhone.setText(StringUtils.getValue(orderListBeen.getMobileTel()));
        mTvAddressDetail.setText(StringUtils.getValue(orderListBeen.getDetailAddress()));
        orderAdapter.setRefundAllow(orderListBeen.getRefundAllow());
        //满减
        if (orderListBeen.getFullMinusNames().size() == 0) {
            mLlFull.setVisibility(View.GONE);
        } else {
            mLlFull.setVisibility(View.VISIBLE);
            mFullAdapter.setNewData(orderListBeen.getFullMinusNames());
            mTvFullPrice.setText("- " + getString(R.string.rmb) + CommonUtils.saveDecimal(orderListBeen.getFullMinus()));
        }
        //优惠券
        if (TextUtils.isEmpty(orderListBeen.getFavorable())) {
            mLlTicket.setVisibility(View.GONE);
        } else {
            mLlTicket.setVisibility(View.VISIBLE);
            mTvTicketTitle.setText(StringUtils.getValue(orderListBeen.getCouponName()));
            mTvTicketPrice.setText("- " + getString(R.string.rmb) + CommonUtils.saveDecimal(orderListBeen.getFavorable()));
        }
        //积分
        if (TextUtils.isEmpty(orderListBeen.getIntegralMoney())) {
            mLlScore.setVisibility(View.GONE);
        } else {
            mLlScore.setVisibility(View.VISIBLE);
            // The title combines the points used with a points suffix; the price line shows their
            // money value.
            mTvScoreTitle.setText("- " + StringUtils.getValue(orderListBeen.getUsedIntegral()) + "积分");
            mTvScorePrice.setText("- " + getString(R.string.rmb) + CommonUtils.saveDecimal(orderListBeen.getIntegralMoney()));
        }
        //会员折扣
        if (TextUtils.isEmpty(orderListBeen.getLevelDiscountMoney())) {
            mLlDiscount.setVisibility(View.GONE);
        } else {
            mLlDiscount.setVisibility(View.VISIBLE);
            // The discount title embeds the level discount as given, followed by the "fold"
            // suffix.
            mTvDiscountTitle.setText("会员折扣" + StringUtils.getValue(orderListBeen.getLevelDiscount()) + "折");
            mTvDiscountPrice.setText("- " + getString(R.string.rmb) + CommonUtils.saveDecimal(orderListBeen.getLevelDiscountMoney()));
        }

        // The invoice block appears only when a header exists. Type 1 shows the special-invoice
        // label; any other value shows the ordinary one.
        if (TextUtils.isEmpty(orderListBeen.getHead())) {
            mLlInvioce.setVisibility(View.GONE);
        } else {
            mLlInvioce.setVisibility(View.VISIBLE);
            mTvInvoiceHead.setText(StringUtils.getValue(orderListBeen.getHead()));
            mTvInvoiceNum.setText(StringUtils.getValue(orderListBeen.getEnterpriseNo()));
            if (orderListBeen.getInvoiceType() == 1) {
                mTvInvoiceType.setText("专票");
            } else {
                mTvInvoiceType.setText("普票");
            }

        }

        if (TextUtils.isEmpty(orderListBeen.getRemark())) {
            mLlRemark.setVisibility(View.GONE);
        } else {
            mLlRemark.setVisibility(View.VISIBLE);
            mTvComment.setText(orderListBeen.getRemark());
        }

        mTvOrderNum.setText(StringUtils.getValue(orderListBeen.getOrderNo()));
        mTvOrderTime.setText(StringUtils.getValue(orderListBeen.getCreateTime()));
        mTvReturnScore.setText(StringUtils.getValue(orderListBeen.getReturnIntegral()));
        // These four amounts go through StringUtils.setValue, which receives this activity as
        // context, instead of a plain setText.
        StringUtils.setValue(orderListBeen.getPostage(), mTvGoodsFreight, OrderDetailActivity.this);
        StringUtils.setValue(orderListBeen.getOrderTotalPrice(), mTvTotalPrice, OrderDetailActivity.this);
        StringUtils.setValue(orderListBeen.getCommodityTotalPrice(), mTvGoodsPrice, OrderDetailActivity.this);
        StringUtils.setValue(orderListBeen.getRealityPrice(), mTvReallyMoney, OrderDetailActivity.this);


        // State and refund flags are set on the adapter before setNewData, so the rows are drawn
        // with the current order's values.
        orderAdapter.setState(orderListBeen.getOrderState());
        orderAdapter.setIsRefundShow(orderListBeen.getIsRefundShow());

        orderAdapter.setNewData(orderListBeen.getOrderDetailList());
        if (orderListBeen.getOrderState() == 1) {
            mTvOrderState.setText("订单待付款");
            mTvPayStatus.setText("需付款：");

            // Countdown is a string of milliseconds left to pay. A negative value means the
            // deadline has passed, so the order is cancelled at once with isAuto set. Zero is not
            // negative: it starts a timer that finishes at once and reaches the same cancel
            // through onFinish. For "90000" the label updates about once a second for ninety
            // seconds.
            if (Long.parseLong(orderListBeen.getCountdown()) < 0) {
                isAuto = true;
                mPresenter.cancelOrder(id, " 自动取消");
            } else {
                countDownTimer = new CountDownTimer(Long.parseLong(orderListBeen.getCountdown()), 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // getCountTimeLast formats the remaining milliseconds for the auto-close
                        // message.
                        mTvOrderDesc.setText("剩" + CommonUtils.getCountTimeLast(millisUntilFinished) + "自动关闭");
                    }

                    @Override
                    public void onFinish() {
                        isAuto = true;
                        mPresenter.cancelOrder(id, " 自动取消");
                    }
                }.start();
            }

            mBtnRefund.setVisibility(View.GONE);
            mBtnPay.setText("立即付款");
            mBtnPay.setVisibility(View.VISIBLE);
            mBtnCancel.setText("取消订单");
            mBtnCancel.setVisibility(View.VISIBLE);
            mBtnConnect.setVisibility(View.GONE);
            mIvOrderState.setImageResource(R.mipmap.ic_pay);
        } else if (orderListBeen.getOrderState() == 2) {
            mTvPayStatus.setText("实付款：");
            mTvOrderState.setText("订单待发货");
            mTvOrderDesc.setText("正在安排发货中请耐心等待...");
            // isUrge is compared to the string "false". Only that value shows the reminder button;
            // any other value, null included, hides it.
            if ("false".equals(orderListBeen.getIsUrge())) {
                mBtnPay.setText("提醒发货");
                mBtnPay.setVisibility(View.VISIBLE);
            } else {
                mBtnPay.setVisibility(View.GONE);
            }
            mBtnCancel.setVisibility(View.GONE);
            mBtnConnect.setText("联系客服");
            mBtnConnect.setVisibility(View.VISIBLE);
            mIvOrderState.setImageResource(R.mipmap.ic_send);

            mBtnRefund.setVisibility(View.GONE);
        } else if (orderListBeen.getOrderState() == 3) {
            mTvPayStatus.setText("实付款：");
            mTvOrderState.setText("订单已发货");
            mTvOrderDesc.setText("商品正马不停蹄的奔向你...");
            mBtnPay.setText("确认收货");
            mBtnCancel.setText("查看物流");
            // The logistics button appears only when the order needs delivery; the same rule holds
            // in states 4 and 7.
            if (orderListBeen.isNeedDeliver()) {
                mBtnCancel.setVisibility(View.VISIBLE);
            } else {
                mBtnCancel.setVisibility(View.GONE);
            }

            mBtnPay.setVisibility(View.VISIBLE);

            mBtnRefund.setVisibility(View.GONE);
            mBtnConnect.setVisibility(View.GONE);
            mIvOrderState.setImageResource(R.mipmap.ic_receive);
        } else if (orderListBeen.getOrderState() == 6) {
            mTvPayStatus.setText("实付款：");
            mTvOrderState.setText("交易关闭");
            // A closed order shows the server's cancel info as its description.
            mTvOrderDesc.setText(orderListBeen.getCancelInfo());

            mBtnPay.setVisibility(View.GONE);
            mBtnCancel.setText("删除订单");
            mBtnCancel.setVisibility(View.VISIBLE);
            mBtnRefund.setVisibility(View.GONE);
            mBtnConnect.setVisibility(View.GONE);
            mIvOrderState.setImageResource(R.mipmap.ic_order_closes);
        } else if (orderListBeen.getOrderState() == 4) {
            mTvPayStatus.setText("实付款：");
            mTvOrderState.setText("交易成功");
            mTvOrderDesc.setText("物流已签收，感谢您的信任与支持!");

            mBtnPay.setText("评价");
            mBtnCancel.setText("查看物流");
            if (orderListBeen.isNeedDeliver()) {
                mBtnCancel.setVisibility(View.VISIBLE);
            } else {
                mBtnCancel.setVisibility(View.GONE);
            }
            mBtnRefund.setVisibility(View.GONE);
            mBtnPay.setVisibility(View.VISIBLE);
            mBtnConnect.setVisibility(View.GONE);
            mIvOrderState.setImageResource(R.mipmap.ic_success);
        } else if (orderListBeen.getOrderState() == 5) {
            mTvPayStatus.setText("实付款：");
            mTvOrderDesc.setText("退款金额将在三个工作日之内退还至第三方支付账号内，如遇长时间未退还请联系客服处理");
            mTvOrderState.setText("退款成功");
            mBtnCancel.setVisibility(View.GONE);
            mBtnRefund.setVisibility(View.GONE);
            mBtnConnect.setVisibility(View.VISIBLE);
            mBtnPay.setVisibility(View.GONE);
            mIvOrderState.setImageResource(R.mipmap.ic_refund);
        } else if (orderListBeen.getOrderState() == 7) {
            mTvPayStatus.setText("实付款：");
            mTvOrderState.setText("交易成功");
            mTvOrderDesc.setText("物流已签收，感谢您的信任与支持!");
            mBtnPay.setVisibility(View.VISIBLE);
            mBtnPay.setText("查看评价");
            mBtnCancel.setText("查看物流");
            if (orderListBeen.isNeedDeliver()) {
                mBtnCancel.setVisibility(View.VISIBLE);
            } else {
                mBtnCancel.setVisibility(View.GONE);
            }
            mBtnPay.setVisibility(View.VISIBLE);
            mBtnRefund.setVisibility(View.GONE);
            mBtnConnect.setVisibility(View.GONE);
            mIvOrderState.setImageResource(R.mipmap.ic_success);
        }

        // While awaiting shipment the freight row shows a fixed waiting message with the creation
        // time. In other states it appears only when there is delivery text.
        if (orderListBeen.getOrderState() == 2) {
            mLlFreight.setVisibility(View.VISIBLE);
            mTvFreightDetail.setText("您的订单等待发货，请耐心等候");
            mTvFreightTime.setText(StringUtils.getValue(orderListBeen.getCreateTime()));

        } else {
            if (TextUtils.isEmpty(orderListBeen.getDeliverContext())) {
                mLlFreight.setVisibility(View.GONE);
            } else {
                mLlFreight.setVisibility(View.VISIBLE);
                mTvFreightDetail.setText(StringUtils.getValue(orderListBeen.getDeliverContext()));
                mTvFreightTime.setText(StringUtils.getValue(orderListBeen.getDeliverTime()));
            }
        }

    }

    /**
     * Result 10 tells the opener the order was deleted; onBackPressed then leaves the screen.
     */
    @Override
    public void deleteOrder(String bean) {
        showShortToast("删除成功");
        setResult(10);
        onBackPressed();
    }

    /**
     * Asks for a reload, reports 11 to the opener and leaves the screen.
     */
    @Override
    public void cofirmOrder(String bean) {
        mPresenter.orderDetail(id);
        setResult(11);
        onBackPressed();
    }

    /**
     * payV2 blocks until the payment flow ends, so it runs on a new thread. The result map reaches
     * the UI only through mHandler.
     */
    @Override
    public void aLiPay(OrderBean bean) {
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(OrderDetailActivity.this);
                Map<String, String> result = alipay.payV2(bean.getOrderString(), true);
                // Logs the raw result map under the tag "msp".
                Log.i("msp", result.toString());

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                // Moves the result to the main-thread handler, where SDK_PAY_FLAG selects the
                // Alipay branch.
                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Stores this order's number in UserSP, then builds a PayReq from the fields of the returned
     * bean and sends it through an IWXAPI created for its app id. This method does not wait for an
     * outcome; onEvent handles the result event.
     */
    @Override
    public void weixinPay(WeiXinPayBean bean) {
        UserSP.setOrderNum(this, mOrderDetailBean.getOrderNo());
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
     * Acts only on events whose content equals this order's number and whose state is 0. Other
     * states, or events for other orders, change nothing here.
     */
    @Subscribe
    public void onEvent(WeixinPayEvent eventMessage) {
        String s = eventMessage.getContent();
        if (s.equals(mOrderDetailBean.getOrderNo()) && eventMessage.getState() == 0) {

            mPresenter.orderDetail(id);
            startActivity(new Intent(OrderDetailActivity.this, OrderPaySuccessActivity.class).putExtra("num", mOrderDetailBean.getOrderNo()).putExtra("id", id));
        }
    }

    /**
     * Shows progress, then routes the bean's token through mHandler's what 2 branch, which stops
     * progress and starts the payment plugin.
     */
    @Override
    public void unionPay(OrderBean bean) {
        startProgressDialog();
        mHandler.obtainMessage(2, bean.getTn()).sendToTarget();
    }

    /**
     * Blocking fetch of a payment token: it reads TN_URL_01 byte by byte into a buffer with a
     * 120-second connect timeout, then decodes the bytes with the platform default charset. Any
     * exception leaves tn null. The message is sent either way, so the handler's what 2 branch
     * reports the failure.
     */
    @Override
    public void run() {
        String tn = null;
        InputStream is = null;
        try {
            String url = TN_URL_01;//商户请求银联tn时的url
            URL myURL = new URL(url);
            URLConnection ucon = myURL.openConnection();
            ucon.setConnectTimeout(120000);
            is = ucon.getInputStream();
            int i = -1;
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            while ((i = is.read()) != -1) {
                baos.write(i);
            }

            tn = baos.toString();
            baos.close();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The stream is closed in finally so it is released whether the read succeeded or
            // threw.
            if (is != null) {
                try {
                    is.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        Message msg = mHandler.obtainMessage();
        msg.obj = tn;
        msg.what = 2;
        mHandler.sendMessage(msg);
    }

    /**
     * The first reply builds the picker. Replies after that reuse the existing picker and ignore
     * the new list.
     */
    @Override
    public void cancelOrderReason(List<ReasonBean> bean) {
        if (pvCustomOptions == null) {
            initCustomOptionPicker(bean);
        }
        if (!pvCustomOptions.isShowing()) {
            pvCustomOptions.show();
        }
    }

    /**
     * Handles both user and automatic cancels. isAuto, set by whichever path asked for the cancel,
     * decides whether the toast appears. The order is then reloaded and 11 is reported.
     */
    @Override
    public void cancelOrder(String bean) {
        if (!isAuto) {
            showShortToast("取消成功");
        }
        mPresenter.orderDetail(id);
        setResult(11);
    }

    /**
     * The success text goes through showErrorTip, which only shows a toast. The reload lets the
     * reminder button follow the new isUrge value, and 11 is reported to the opener.
     */
    @Override
    public void reminder(String bean) {
        showErrorTip("提醒成功");
        mPresenter.orderDetail(id);
        setResult(11);
    }

    /**
     * Reached on the zero-price path from the pay sheet; it reloads and opens the same success
     * screen as a gateway payment.
     */
    @Override
    public void paySuccess(String bean) {

        mPresenter.orderDetail(id);
        startActivity(new Intent(OrderDetailActivity.this, OrderPaySuccessActivity.class).putExtra("num", mOrderDetailBean.getOrderNo()).putExtra("id", id));
    }

    /**
     * Presenter loading and tip hooks map onto the base activity's progress dialog and short
     * toast.
     */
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
