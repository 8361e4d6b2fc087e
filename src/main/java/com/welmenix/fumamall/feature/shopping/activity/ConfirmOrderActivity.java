/*
 * Drives the order-confirmation screen: it asks the presenter for a priced order preview built
 * from the cart or single-item extras, renders the returned ConfirmOrderBean, and asks again
 * whenever the points switch, coupon or address changes. Submitting joins the preview's id lists
 * into comma-separated strings for createOrder. The created order is kept in mCreateOrderResponse
 * and opens a bottom payment sheet, where the chosen channel either reports a zero-fee order as
 * paid or requests a unified order whose reply comes back through aLiPay, weixinPay or unionPay.
 * Alipay results and UnionPay tokens return to the main thread through mHandler, and WeChat
 * results arrive as an EventBus event.
 */
package com.welmenix.fumamall.feature.shopping.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alipay.sdk.app.PayTask;
import com.welmenix.fumamall.R;
import com.welmenix.fumamall.alipay.PayResult;
import com.welmenix.fumamall.base.BaseActivity;
import com.welmenix.fumamall.bean.event.ShoppingCartEvent;
import com.welmenix.fumamall.bean.event.WeixinPayEvent;
import com.welmenix.fumamall.bean.response.AddressBean;
import com.welmenix.fumamall.bean.response.ConfirmOrderBean;
import com.welmenix.fumamall.bean.response.CreateOrderResponse;
import com.welmenix.fumamall.bean.response.DiscountResponse;
import com.welmenix.fumamall.bean.response.OrderBean;
import com.welmenix.fumamall.bean.response.WeiXinPayBean;
import com.welmenix.fumamall.feature.my.activity.AddressManagerAct;
import com.welmenix.fumamall.feature.my.activity.InvoiceManagerActivity;
import com.welmenix.fumamall.feature.order.activity.OrderDetailActivity;
import com.welmenix.fumamall.feature.order.activity.OrderPaySuccessActivity;
import com.welmenix.fumamall.feature.shopping.adapter.ConfirmOrderAdapter;
import com.welmenix.fumamall.feature.shopping.adapter.FullAdapter;
import com.welmenix.fumamall.feature.shopping.contract.ConfirmOrderContract;
import com.welmenix.fumamall.feature.shopping.model.ConfirmOrderModel;
import com.welmenix.fumamall.feature.shopping.presenter.ConfirmOrderPresenter;
import com.welmenix.fumamall.utils.CommonUtils;
import com.welmenix.fumamall.utils.StringUtils;
import com.welmenix.fumamall.utils.UserSP;
import com.welmenix.fumamall.widget.MarqueeTextView;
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
 * Acts as the presenter's view and also as a Runnable, whose run() fetches a UnionPay transaction
 * number over HTTP and hands it to mHandler as message 2.
 */
public class ConfirmOrderActivity extends BaseActivity<ConfirmOrderPresenter, ConfirmOrderModel> implements ConfirmOrderContract.view, Runnable {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.ll_address)
    LinearLayout mLlAddress;
    @BindView(R.id.tv_address_name)
    TextView mTvAddressName;
    @BindView(R.id.tv_address_phone)
    TextView mTvAddressPhone;
    @BindView(R.id.tv_address_detail)
    TextView mTvAddressDetail;
    @BindView(R.id.recycleview)
    RecyclerView mRecycleview;
    @BindView(R.id.tv_full_des)
    TextView mTvFullDes;
    @BindView(R.id.iv_full_des)
    ImageView mIvFullDes;
    @BindView(R.id.ll_full)
    LinearLayout mLlFull;
    @BindView(R.id.v_full)
    View mVFull;
    @BindView(R.id.tv_discount_desc)
    TextView mTvDiscountDesc;
    @BindView(R.id.tv_discount_num)
    TextView mTvDiscountNum;
    @BindView(R.id.ll_discount)
    LinearLayout mLlDiscount;
    @BindView(R.id.sw_ticket)
    SwitchCompat mSwTicket;
    @BindView(R.id.tv_no_ticket)
    TextView mTvNoTicket;
    @BindView(R.id.iv_ticket)
    ImageView mIvTicket;
    @BindView(R.id.v_ticket)
    View mVTicket;
    @BindView(R.id.tv_head)
    TextView mTvHead;
    @BindView(R.id.tv_account_num)
    TextView mTvAccountNum;
    @BindView(R.id.tv_detailaddress)
    TextView mTvDetailaddress;
    @BindView(R.id.tv_enterpriseNo)
    TextView mTvEnterpriseNo;
    @BindView(R.id.tv_tel)
    TextView mTvTel;
    @BindView(R.id.rb_1)
    RadioButton mRb1;
    @BindView(R.id.rb_2)
    RadioButton mRb2;
    @BindView(R.id.rb_ticket_type)
    RadioGroup mRbTicketType;
    @BindView(R.id.tv_opening_bank)
    TextView mTvOpeningBank;
    @BindView(R.id.ll_ticket_info)
    LinearLayout mLlTicketInfo;
    @BindView(R.id.tv_freight_type)
    TextView mTvFreightType;
    @BindView(R.id.tv_freight_price)
    TextView mTvFreightPrice;
    @BindView(R.id.btn_commit)
    Button mBtnCommit;
    @BindView(R.id.tv_vip_discount)
    TextView mTvVipDiscount;
    @BindView(R.id.tv_vip_money)
    TextView mTvVipMoney;
    @BindView(R.id.ll_vip)
    LinearLayout mLlVip;
    @BindView(R.id.ll_order_tips)
    LinearLayout mLlOrderTips;
    @BindView(R.id.tv_order_tips)
    MarqueeTextView mTvOrderTips;
    @BindView(R.id.switch_score)
    SwitchCompat mSwitchScore;
    @BindView(R.id.tv_score)
    TextView mTvScore;
    @BindView(R.id.ll_score)
    LinearLayout mLlScore;
    @BindView(R.id.tv_goods_num)
    TextView mTvGoodsNum;
    @BindView(R.id.tv_total_price)
    TextView mTvTotalPrice;
    @BindView(R.id.tv_real_price)
    TextView mTvRealPrice;
    @BindView(R.id.ll_no_address)
    LinearLayout mLlNoAddress;
    @BindView(R.id.et_comment)
    EditText mEtComment;
    @BindView(R.id.tv_full_price)
    TextView mTvFullPrice;
    @BindView(R.id.ll_do)
    LinearLayout mLlDo;
    private FullAdapter mFullAdapter;
    /**
     * Latest preview from the presenter; it is null until the first confirmOrder callback, which
     * is why the coupon row and the commit button return early while it is null.
     */
    private ConfirmOrderBean mConfirmOrderBean;
    /**
     * Handed to the adapter when it is created; the rows are later replaced through setNewData in
     * confirmOrder.
     */
    private List<ConfirmOrderBean.InventoryViewListEntity> mConfirmOrderBeen;
    private ConfirmOrderAdapter mConfirmOrderAdapter;
    private Dialog mFullDialog;
    private RecyclerView recycleFull;
    /**
     * Null until the coupon screen answers, set to "" when the user picks no coupon, and sent with
     * every preview request.
     */
    private String couponId; //优惠券ID
    /**
     * Filled from the preview's address or from the address screen; an empty value blocks order
     * submission.
     */
    private String addressId; //地址ID
    /**
     * Only forwarded to the coupon screen; it is updated together with addressId.
     */
    private String cityId;
    /**
     * True once an invoice profile is known, either from the preview or from the invoice screen;
     * it decides what the invoice switch reveals and blocks submission when the switch is on
     * without one.
     */
    private boolean haveTicket;
    private Dialog mPayDialog;
    /**
     * Set in createOrder; the payment sheet, the Alipay handler and onEvent all dereference it, so
     * they are only meaningful after an order has been created.
     */
    private CreateOrderResponse mCreateOrderResponse;
    private IWXAPI api;
    private boolean isIntegralDeduction = false;//是否使用积分

    //银联支付常量

    public static final String PID = "";
    public static final String APPID = "";
    public static final String TARGET_ID = "";
    /**
     * The what-code for Alipay results in mHandler; the UnionPay token uses the literal 2, so the
     * two values must stay different.
     */
    private static final int SDK_PAY_FLAG = 1;
    /**
     * Endpoint read by run() to obtain a UnionPay transaction number.
     */
    private static final String TN_URL_01 = AppConfig.SERVER_ROOT + "sim/getacptn";

    /**
     * Passed unchanged as the last argument of UPPayAssistEx.startPay.
     */
    private final String mMode = "01";

    @Override
    public int getLayoutId() {
        return R.layout.act_confirm_order;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        EventBus.getDefault().register(this);
        setup("确认订单", R.mipmap.ic_black_left, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mConfirmOrderAdapter = new ConfirmOrderAdapter(mConfirmOrderBeen);
        mRecycleview.setLayoutManager(new LinearLayoutManager(this));
        mRecycleview.setAdapter(mConfirmOrderAdapter);
        initFullDialog();
        // First preview request; couponId and addressId are still null here, so the address shown
        // afterwards comes from the address inside the returned bean.
        mPresenter.confirmOrder(getIntent().getStringExtra("cartId"), getIntent().getStringExtra("id"), getIntent().getStringExtra("num"), couponId, addressId, isIntegralDeduction);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    //初始化满减活动dialog
    public void initFullDialog() {
        mFullDialog = new Dialog(this, R.style.dialog);
        View view = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dialog_full, null);
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height for the dialog content.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(-1, -2);
        recycleFull = view.findViewById(R.id.recycleview_full);
        // Starts empty; confirmOrder fills it with the preview's full-minus activities.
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
        mSwitchScore.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Stores the choice, recolours the label, then requests a new preview so the
                // totals include or drop the points deduction.
                isIntegralDeduction = isChecked;
                if (isChecked) {
                    mTvScore.setTextColor(ContextCompat.getColor(ConfirmOrderActivity.this, R.color.lighter_black));
                } else {
                    mTvScore.setTextColor(ContextCompat.getColor(ConfirmOrderActivity.this, R.color.text_gray));
                }
                mPresenter.confirmOrder(getIntent().getStringExtra("cartId"), getIntent().getStringExtra("id"), getIntent().getStringExtra("num"), couponId, addressId, isIntegralDeduction);
            }
        });
        mLlDiscount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does nothing until a preview exists and offers at least one coupon.
                if (mConfirmOrderBean == null || mConfirmOrderBean.getCoupons() == null || mConfirmOrderBean.getCoupons().size() == 0) {
                    return;
                }
                // Joins the per-item remission prices with commas and no trailing comma, e.g.
                // elements 3 and 5 give "3,5", because the list travels to the coupon screen as a
                // single string extra.
                StringBuilder remessionSinglePriceStr = new StringBuilder();
                for (int i = 0; i < mConfirmOrderBean.getRemessionSinglePriceList().size(); i++) {
                    if (i == mConfirmOrderBean.getRemessionSinglePriceList().size() - 1) {
                        remessionSinglePriceStr.append(mConfirmOrderBean.getRemessionSinglePriceList().get(i) + "");
                    } else {
                        remessionSinglePriceStr.append(mConfirmOrderBean.getRemessionSinglePriceList().get(i) + ",");
                    }
                }
                Log.e("tag", remessionSinglePriceStr.toString());
                // Every child screen here uses request code 10; onActivityResult tells them apart
                // by result code only.
                startActivityForResult(new Intent(ConfirmOrderActivity.this, ExchangeDiscountActivity.class)
                                .putExtra("cartIds", getIntent().getStringExtra("cartId"))
                                .putExtra("quantity", getIntent().getStringExtra("num"))
                                .putExtra("inventoryId", getIntent().getStringExtra("id"))
                                .putExtra("totalPrice", mConfirmOrderBean.getTotalPrice())
                                .putExtra("remessionPrice", mConfirmOrderBean.getRemessionPrice())
                                .putExtra("remessionSinglePriceList", remessionSinglePriceStr.toString())
                                .putExtra("cityId", cityId)
                        , 10);
            }
        });
        mLlAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The 12 branch of onActivityResult reads an AddressBean.DataEntity from the
                // "entity" extra of this screen's reply.
                startActivityForResult(new Intent(ConfirmOrderActivity.this, AddressManagerAct.class).putExtra("choose", true), 10);
            }
        });
        mLlNoAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same picker as the filled address row, reached when the preview has no address.
                startActivityForResult(new Intent(ConfirmOrderActivity.this, AddressManagerAct.class).putExtra("choose", true), 10);
            }
        });
        mTvNoTicket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The 20 branch of onActivityResult reads an InvoiceEntity from the "entity" extra
                // of this screen's reply.
                startActivityForResult(new Intent(ConfirmOrderActivity.this, InvoiceManagerActivity.class).putExtra("isInvoice", false).putExtra("isOrder", true), 10);
            }
        });
        mSwTicket.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // When switched on, shows the stored invoice details if haveTicket is true,
                // otherwise the prompt that opens the invoice screen; when switched off, both are
                // hidden.
                if (isChecked) {
                    if (haveTicket) {
                        mLlTicketInfo.setVisibility(View.VISIBLE);
                        mTvNoTicket.setVisibility(View.GONE);
                    } else {
                        mLlTicketInfo.setVisibility(View.GONE);
                        mTvNoTicket.setVisibility(View.VISIBLE);
                    }
                } else {
                    mVTicket.setVisibility(View.VISIBLE);
                    mLlTicketInfo.setVisibility(View.GONE);
                    mTvNoTicket.setVisibility(View.GONE);
                }

            }
        });
        mRbTicketType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Compares ids rather than positions of the checked button: the first child yields
                // invoiceType 1 and any other child yields 2.
                if (group.getChildAt(0).getId() == checkedId) {
                    invoiceType = 1;
                    mIvTicket.setImageResource(R.mipmap.ic_ticket_line_left);
                } else {
                    invoiceType = 2;
                    mIvTicket.setImageResource(R.mipmap.ic_ticket_line);
                }
            }
        });
        mBtnCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order: address first, then invoice details when the switch is on,
                // then a silent return if no preview has arrived yet.
                if (TextUtils.isEmpty(addressId)) {
                    showShortToast("请选择收货地址");
                    return;
                }
                if (!haveTicket && mSwTicket.isChecked()) {
                    showShortToast("请填写发票信息");
                    return;
                }
                if (mConfirmOrderBean == null) {
                    return;
                }
                // Each list is joined with commas and the trailing comma is cut off, e.g.
                // warehouse ids 4 and 7 become "4,7," and then "4,7"; a null or empty list leaves
                // "".
                String fullMinusActivityIds = "";
                String singelPostages = "";
                String postageActivityIds = "";
                String warehouseIds = "";
                if (mConfirmOrderBean.getFullMinusActivityIds() != null && mConfirmOrderBean.getFullMinusActivityIds().size() != 0) {
                    for (Integer fullMinusActivityId : mConfirmOrderBean.getFullMinusActivityIds()) {
                        fullMinusActivityIds += fullMinusActivityId + ",";
                    }
                    fullMinusActivityIds = fullMinusActivityIds.substring(0, fullMinusActivityIds.length() - 1);
                }
                if (mConfirmOrderBean.getSingelPostageList() != null && mConfirmOrderBean.getSingelPostageList().size() != 0) {
                    for (Double singelPostage : mConfirmOrderBean.getSingelPostageList()) {
                        singelPostages += singelPostage + ",";
                    }
                    singelPostages = singelPostages.substring(0, singelPostages.length() - 1);

                }
                if (mConfirmOrderBean.getPostageActivityIds() != null && mConfirmOrderBean.getPostageActivityIds().size() != 0) {
                    for (Integer postageActivityId : mConfirmOrderBean.getPostageActivityIds()) {
                        postageActivityIds += postageActivityId + ",";
                    }
                    postageActivityIds = postageActivityIds.substring(0, postageActivityIds.length() - 1);

                }
                if (mConfirmOrderBean.getWarehouseIds() != null && mConfirmOrderBean.getWarehouseIds().size() != 0) {
                    for (Integer warehouseId : mConfirmOrderBean.getWarehouseIds()) {
                        warehouseIds += warehouseId + ",";
                    }
                    warehouseIds = warehouseIds.substring(0, warehouseIds.length() - 1);
                }
                // Points, points money and freight are taken from the last preview as returned,
                // not recomputed here.
                mPresenter.createOrder(getIntent().getStringExtra("id"),
                        getIntent().getStringExtra("num"),
                        getIntent().getStringExtra("cartId"),
                        fullMinusActivityIds,
                        postageActivityIds,
                        couponId,
                        mSwTicket.isChecked(),
                        invoiceType,
                        mSwitchScore.isChecked(),
                        mConfirmOrderBean.getAvailableIntegral(),
                        mConfirmOrderBean.getIntegralMoney(),
                        mConfirmOrderBean.getFreight(),
                        mEtComment.getText().toString(),
                        addressId,
                        warehouseIds,
                        singelPostages
                );
            }
        });
        mIvFullDes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checking isShowing avoids calling show on a dialog that is already open.
                if (!mFullDialog.isShowing()) {
                    mFullDialog.show();
                }
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 12 && requestCode == 10) {
            AddressBean.DataEntity mDataEntity = data.getParcelableExtra("entity");
            addressId = mDataEntity.getOid();
            // Appending "" turns the city id into a String whatever its declared type is.
            cityId = mDataEntity.getCityId() + "";
            mPresenter.confirmOrder(getIntent().getStringExtra("cartId"), getIntent().getStringExtra("id"), getIntent().getStringExtra("num"), couponId, addressId, isIntegralDeduction);
        } else if (resultCode == 13 && requestCode == 10) {
            mPresenter.confirmOrder(getIntent().getStringExtra("cartId"), getIntent().getStringExtra("id"), getIntent().getStringExtra("num"), couponId, addressId, isIntegralDeduction);

        } else if (resultCode == 20 && requestCode == 10) {
            ConfirmOrderBean.InvoiceEntity entity = data.getParcelableExtra("entity");
            // Swaps the prompt for the detail block only when the prompt is on screen, i.e. the
            // switch is on and no invoice was known before.
            if (mTvNoTicket.getVisibility() == View.VISIBLE) {
                mTvNoTicket.setVisibility(View.GONE);
                mLlTicketInfo.setVisibility(View.VISIBLE);
            }
            haveTicket = true;
            mTvHead.setText(StringUtils.getValue(entity.getHead()));
            mTvAccountNum.setText(StringUtils.getValue(entity.getAccountNumber()));
            mTvDetailaddress.setText(StringUtils.getValue(entity.getDetailAddress()));
            mTvEnterpriseNo.setText(StringUtils.getValue(entity.getEnterpriseNo()));
            mTvTel.setText(StringUtils.getValue(entity.getMobileTel()));
            mTvOpeningBank.setText(StringUtils.getValue(entity.getOpeningBank()));
        } else if (resultCode == 11 && requestCode == 10) {
            boolean have = data.getBooleanExtra("have", false);
            if (have) {
                DiscountResponse mDataEntity = data.getParcelableExtra("entity");
                couponId = mDataEntity.getOid();
                mPresenter.confirmOrder(getIntent().getStringExtra("cartId"), getIntent().getStringExtra("id"), getIntent().getStringExtra("num"), couponId, addressId, isIntegralDeduction);
            } else {
                // Clearing to "" drops the coupon from the next preview request.
                couponId = "";
                mPresenter.confirmOrder(getIntent().getStringExtra("cartId"), getIntent().getStringExtra("id"), getIntent().getStringExtra("num"), couponId, addressId, isIntegralDeduction);
            }
        } else if (data != null) {
            // Reached by any other result that carries data, including the UnionPay reply; its
            // "pay_result" extra is matched case-insensitively against success, fail and cancel,
            // and any other value toasts an empty message.
            String msg = "";
            String payResultStatus = data.getExtras().getString("pay_result");
            if (payResultStatus.equalsIgnoreCase("success")) {
                msg = "支付成功！";
            } else if (payResultStatus.equalsIgnoreCase("fail")) {
                msg = "支付失败！";
            } else if (payResultStatus.equalsIgnoreCase("cancel")) {
                msg = "用户取消了支付";
            }
            showShortToast(msg);
        }
    }


    private TextView mTvPayMoney;
    /**
     * Stays 1 until the radio group changes, so an untouched group submits type 1.
     */
    private int invoiceType = 1;  //1代表普统 2代表专票

    public void initPayDialog() {
        // Created lazily by the first createOrder; a full-width sheet anchored to the bottom of
        // the window.
        mPayDialog = new Dialog(this, R.style.BottomDialog);
        View view = LayoutInflater.from(this).inflate(R.layout.pop_pay, null, false);
        mPayDialog.setContentView(view);
        // The layout params exist only after setContentView, which is why the width is set
        // afterwards to the full screen width in pixels.
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = getResources().getDisplayMetrics().widthPixels;
        view.setLayoutParams(params);
        mPayDialog.getWindow().setGravity(Gravity.BOTTOM);
        mPayDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        mPayDialog.setCanceledOnTouchOutside(true);
        mTvPayMoney = view.findViewById(R.id.tv_pay_money);
        LinearLayout mLlAlipay = view.findViewById(R.id.ll_alipay);
        ImageView mIvAlipay = view.findViewById(R.id.iv_alipay);
        LinearLayout mLlupPay = view.findViewById(R.id.ll_uppay);
        ImageView mIvupPay = view.findViewById(R.id.iv_uppay);
        LinearLayout mLlWeixinPay = view.findViewById(R.id.ll_weixin_pay);
        ImageView mIvWeixinPay = view.findViewById(R.id.iv_weixin_pay);
        ImageView mIvClose = view.findViewById(R.id.iv_close);
        Button mBtnPay = view.findViewById(R.id.btn_pay);
        RelativeLayout mRlContent = view.findViewById(R.id.rl_content);
        LinearLayout mPop = view.findViewById(R.id.pop_layout);
        // Swallows clicks so they don't reach the content behind
        mPop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        mRlContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaving the sheet, by tapping its content area or the close icon, opens the
                // detail page of the order already created, closes the sheet and backs out of this
                // screen.
                mContext.startActivity(new Intent(ConfirmOrderActivity.this, OrderDetailActivity.class).putExtra("id", mCreateOrderResponse.getOrderId()));
                mPayDialog.dismiss();
                onBackPressed();
            }
        });
        mIvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(new Intent(ConfirmOrderActivity.this, OrderDetailActivity.class).putExtra("id", mCreateOrderResponse.getOrderId()));
                mPayDialog.dismiss();
                onBackPressed();
            }
        });
        mLlAlipay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mIvAlipay.setImageResource(R.mipmap.ic_pay_selected);
                mIvWeixinPay.setImageResource(R.mipmap.ic_pay_select);
                mIvupPay.setImageResource(R.mipmap.ic_pay_select);
                // Channel codes used by the pay button: "1" Alipay, "2" WeChat, "3" UnionPay; each
                // row also resets the other two icons to unselected.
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
                // A total fee of 0 skips the gateway and reports the order paid with the channel
                // code; otherwise the presenter requests a unified order with the channel name,
                // trade number, fee as a string and subject.
                if ("1".equals(pay)) {
                    if (mCreateOrderResponse.getTotal_fee() == 0) {
                        mPresenter.paySuccess(mCreateOrderResponse.getOut_trade_no(), "1");

                    } else {
                        mPresenter.unifiedoOrder("alipay", mCreateOrderResponse.getOut_trade_no(), mCreateOrderResponse.getTotal_fee() + "", mCreateOrderResponse.getSubject());
                    }
                } else if ("2".equals(pay)) {
                    if (mCreateOrderResponse.getTotal_fee() == 0) {
                        mPresenter.paySuccess(mCreateOrderResponse.getOut_trade_no(), "2");

                    } else {
                        mPresenter.unifiedoOrder("wechat", mCreateOrderResponse.getOut_trade_no(), mCreateOrderResponse.getTotal_fee() + "", mCreateOrderResponse.getSubject());
                    }
                } else if ("3".equals(pay)) {
                    if (mCreateOrderResponse.getTotal_fee() == 0) {
                        mPresenter.paySuccess(mCreateOrderResponse.getOut_trade_no(), "3");

                    } else {
                        mPresenter.unifiedoOrder("unionpay", mCreateOrderResponse.getOut_trade_no(), mCreateOrderResponse.getTotal_fee() + "", mCreateOrderResponse.getSubject());
                    }
                }
                // Closes the sheet whichever branch ran, before any gateway reply comes back.
                mPayDialog.dismiss();
            }
        });
    }

    /**
     * Defaults to "1", so pressing pay without touching a channel row takes the Alipay path.
     */
    String pay = "1";  //1支付宝 2微信 3银联

    @Override
    public void paySuccess(String bean) {
        startActivity(new Intent(this, OrderPaySuccessActivity.class).putExtra("num", mCreateOrderResponse.getOut_trade_no()).putExtra("id", mCreateOrderResponse.getOrderId()));
        finish();
    }

    @Override
    public void confirmOrder(ConfirmOrderBean bean) {
        mConfirmOrderBean = bean;
        mFullAdapter.setNewData(bean.getFullMinusActivitys());
        // The full-minus row and its divider are hidden when the preview has no activities;
        // otherwise the discount total is shown as a negative amount.
        if (bean.getFullMinusActivitys().size() == 0) {
            mLlFull.setVisibility(View.GONE);
            mVFull.setVisibility(View.GONE);
        } else {
            mLlFull.setVisibility(View.VISIBLE);
            mVFull.setVisibility(View.VISIBLE);
            mTvFullPrice.setText("-" + "  " + getString(R.string.rmb) + CommonUtils.saveDecimal(bean.getFullMinus()));
        }
        if (bean.getCoupons() == null || bean.getCoupons().size() == 0) {
            mTvDiscountNum.setText("");
            mTvDiscountDesc.setText("暂无可用优惠");
        } else {
            // With a coupon applied, the row shows the amount deducted; without one, it shows how
            // many coupons are usable, e.g. 3 coupons give "3" followed by "张可用".
            if (bean.getCouponMinus() != null) {
                mTvDiscountNum.setText("-" + "  " + getString(R.string.rmb) + CommonUtils.saveDecimal(bean.getCouponMinus()));
                mTvDiscountDesc.setText("");
            } else {
                mTvDiscountNum.setText(bean.getCoupons().size() + "");
                mTvDiscountDesc.setText("张可用");
            }
        }
        // The points row is hidden when available points are empty or exactly "0"; otherwise it
        // states the points and the money they cover.
        if (TextUtils.isEmpty(bean.getAvailableIntegral()) || "0".equals(bean.getAvailableIntegral())) {
            mLlScore.setVisibility(View.GONE);
        } else {
            mLlScore.setVisibility(View.VISIBLE);
            mTvScore.setText("可用" + bean.getAvailableIntegral() + "积分抵扣" + bean.getIntegralMoney() + "元");
        }
        // Freight is compared as a string, so only an empty value or exactly "0.0" is shown as
        // free shipping.
        if (TextUtils.isEmpty(bean.getFreight()) || "0.0".equals(bean.getFreight())) {
            mTvFreightPrice.setText("免邮");
        } else {
            mTvFreightPrice.setText(getString(R.string.rmb) + CommonUtils.saveDecimal(bean.getFreight()));
        }
        mTvVipDiscount.setText(mConfirmOrderBean.getDiscount());
        mTvVipMoney.setText("-" + "  " + getString(R.string.rmb) + CommonUtils.saveDecimal(mConfirmOrderBean.getDiscountMoney()));
        // Replaces the goods rows with the preview's items, then fills item count, total price and
        // payable price.
        mConfirmOrderAdapter.setNewData(bean.getInventoryViewList());
        mTvGoodsNum.setText(bean.getAmount());
        mTvTotalPrice.setText(CommonUtils.saveDecimal(bean.getTotalPrice()));
        mTvRealPrice.setText(CommonUtils.saveDecimal(bean.getRealityPrice()));
        // With no address in the preview, the add-address prompt replaces the address block.
        if (bean.getAddress() == null) {
            mLlNoAddress.setVisibility(View.VISIBLE);
            mLlAddress.setVisibility(View.GONE);
        } else {
            mLlAddress.setVisibility(View.VISIBLE);
            mLlNoAddress.setVisibility(View.GONE);
            // The preview's address overwrites addressId and cityId every time, so after the
            // address screen the shown address is whatever the new preview returns.
            addressId = bean.getAddress().getOid();
            cityId = bean.getAddress().getCityId();
            mTvAddressDetail.setText(bean.getAddress().getProvinceName() + bean.getAddress().getCityName() + bean.getAddress().getDistrictName() + bean.getAddress().getStreetAddress() + bean.getAddress().getDetailAddress());
            mTvAddressName.setText(bean.getAddress().getConsignees());
            mTvAddressPhone.setText(bean.getAddress().getMobileTel());
            // haveTicket is re-derived from each preview that has an address, and the invoice
            // fields are filled only when an invoice is present.
            haveTicket = bean.getInvoice() == null ? false : true;
            if (haveTicket) {
                ConfirmOrderBean.InvoiceEntity entity = bean.getInvoice();
                mTvHead.setText(StringUtils.getValue(entity.getHead()));
                mTvAccountNum.setText(StringUtils.getValue(entity.getAccountNumber()));
                mTvDetailaddress.setText(StringUtils.getValue(entity.getDetailAddress()));
                mTvEnterpriseNo.setText(StringUtils.getValue(entity.getEnterpriseNo()));
                mTvTel.setText(StringUtils.getValue(entity.getMobileTel()));
                mTvOpeningBank.setText(StringUtils.getValue(entity.getOpeningBank()));
            }
        }
        // The tips bar appears if any of the three reason lists is non-empty; its text joins
        // full-minus, then flash-sale, then postage reasons with no separator.
        if (bean.getOutZoneFullActivityReasonList().size() == 0 && bean.getOutZonePostageActivityReasonList().size() == 0 && bean.getOutZoneSkillActivityReasonList().size() == 0) {
            mLlOrderTips.setVisibility(View.GONE);
        } else {
            mLlOrderTips.setVisibility(View.VISIBLE);
            String s = "";
            for (int i = 0; i < bean.getOutZoneFullActivityReasonList().size(); i++) {
                s += bean.getOutZoneFullActivityReasonList().get(i);
            }
            for (int i = 0; i < bean.getOutZoneSkillActivityReasonList().size(); i++) {
                s += bean.getOutZoneSkillActivityReasonList().get(i);
            }
            for (int i = 0; i < bean.getOutZonePostageActivityReasonList().size(); i++) {
                s += bean.getOutZonePostageActivityReasonList().get(i);
            }
            mTvOrderTips.setText(s);
        }
    }

    @Override
    public void createOrder(CreateOrderResponse bean) {
        EventBus.getDefault().post(new ShoppingCartEvent());
        setResult(17);
        mCreateOrderResponse = bean;
        if (mPayDialog == null) {
            initPayDialog();
        }
        // Shows the fee of the order just created, formatted by saveDecimal after the currency
        // sign.
        mTvPayMoney.setText(getString(R.string.rmb) + CommonUtils.saveDecimal(bean.getTotal_fee()));
        if (mPayDialog != null) {
            mPayDialog.show();
        }
    }

    /**
     * 支付宝
     *
     * @param bean
     */
    @Override
    public void aLiPay(OrderBean bean) {

        // payV2 blocks until the Alipay flow ends, so it runs on a new thread and the result map
        // travels back to the main thread as an SDK_PAY_FLAG message.
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(ConfirmOrderActivity.this);
                Map<String, String> result = alipay.payV2(bean.getOrderString(), true);
                Log.i("msp", result.toString());
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // Wraps the raw result map so its status and result text can be read.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        startActivity(new Intent(ConfirmOrderActivity.this, OrderPaySuccessActivity.class).putExtra("num", mCreateOrderResponse.getOut_trade_no()).putExtra("id", mCreateOrderResponse.getOrderId()));
                        finish();
                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        mContext.startActivity(new Intent(ConfirmOrderActivity.this, OrderDetailActivity.class).putExtra("id", mCreateOrderResponse.getOrderId()));
                        mPayDialog.dismiss();
                        showShortToast("支付失败");
                        finish();
                    }

                    break;
                }
                case 2: {
                    // Stops the progress dialog shown by unionPay; a null or empty token, from
                    // unionPay or from run(), only produces a network-error toast.
                    stopProgressDialog();
                    if (msg.obj == null || ((String) msg.obj).length() == 0) {
                        showShortToast("网络连接失败,请重试!");
                    } else {
                        String tn = "";
                        tn = (String) msg.obj;

                        // Starts the UnionPay flow with the token and mMode; its outcome comes
                        // back through the fallback branch of onActivityResult.
                        UPPayAssistEx.startPay(ConfirmOrderActivity.this, null,
                                null, tn, mMode);

                    }
                    break;
                }
            }
        }
    };


    /**
     * 微信
     *
     * @param bean
     */
    @Override
    public void weixinPay(WeiXinPayBean bean) {
        // Saves the trade number in UserSP before sending; onEvent later acts only on an event
        // whose content equals this same trade number.
        UserSP.setOrderNum(ConfirmOrderActivity.this, mCreateOrderResponse.getOut_trade_no());
        // The API object is created with the app id from the server reply and then sends a PayReq
        // filled entirely from that reply.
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
     * 银联
     *
     * @param bean
     */
    @Override
    public void unionPay(OrderBean bean) {
        // Shows progress and sends the token through mHandler as message 2, the same path run()
        // uses, which stops the progress and starts UnionPay.
        startProgressDialog();
        mHandler.obtainMessage(2, bean.getTn()).sendToTarget();
    }

    @Subscribe
    public void onEvent(WeixinPayEvent eventMessage) {
        String s = eventMessage.getContent();
        if (s.equals(mCreateOrderResponse.getOut_trade_no())) {
            if (eventMessage.getState() == 0) {
                startActivity(new Intent(this, OrderPaySuccessActivity.class).putExtra("num", mCreateOrderResponse.getOut_trade_no()).putExtra("id", mCreateOrderResponse.getOrderId()));
                finish();
            } else {
                mContext.startActivity(new Intent(this, OrderDetailActivity.class).putExtra("id", mCreateOrderResponse.getOrderId()));
                mPayDialog.dismiss();
                finish();
            }
        }
    }

    @Override
    public void run() {
        String tn = null;
        InputStream is = null;
        try {
            String url = TN_URL_01;

            URL myURL = new URL(url);
            URLConnection ucon = myURL.openConnection();
            // 120000 ms gives a two-minute connect timeout.
            ucon.setConnectTimeout(120000);
            is = ucon.getInputStream();
            int i = -1;
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // Copies the stream one byte at a time until read returns -1 at end of stream.
            while ((i = is.read()) != -1) {
                baos.write(i);
            }

            // toString decodes the bytes with the platform default charset.
            tn = baos.toString();
            is.close();
            baos.close();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closes the stream again on the failure path; a second close after the normal path is
            // harmless and any exception is swallowed.
            if (is != null) {
                try {
                    is.close();
                } catch (Exception ignored) {
                }
            }
        }
        // Sent even when tn is null, so the progress dialog is always stopped.
        Message msg = mHandler.obtainMessage();
        msg.obj = tn;
        msg.what = 2;
        mHandler.sendMessage(msg);
    }

    @SuppressWarnings("unused")
    private boolean verify(String msg, String sign64, String mode) {
        // 此处的verify，商户需送去商户后台做验签
        return true;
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
