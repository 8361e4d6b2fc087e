/*
 * Shows one product and lets the user add it to the cart or buy it. initView reads the product id
 * from the launching intent, builds the promotion-rule dialog and the spec/quantity bottom sheet,
 * then asks the presenter for the detail and the spec data. The presenter answers through the view
 * callbacks below. They fill the banner, the one price panel that fits the promotion kind, the
 * review preview and the web description, and then request similar items. Spec picks from
 * GoodsAttrsAdapter come back through the SKU callbacks and set typeId, selPosition and the
 * quantity bounds, which the cart and buy handlers read later. Both dialogs must exist before any
 * callback runs, because the callbacks write into their views.
 */
package com.welmenix.fumamall.feature.home.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.convenientbanner.ConvenientBannerProduct;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.welmenix.fumamall.GlideApp;
import com.welmenix.fumamall.R;
import com.welmenix.fumamall.base.BaseActivity;
import com.welmenix.fumamall.bean.event.ShoppingCartEvent;
import com.welmenix.fumamall.bean.response.GoodsDetailBean;
import com.welmenix.fumamall.bean.response.GoodsTypeBean;
import com.welmenix.fumamall.feature.home.adapter.EvaluatePicAdapter;
import com.welmenix.fumamall.feature.home.adapter.FullAdapter;
import com.welmenix.fumamall.feature.home.adapter.GoodRecommandAdapter;
import com.welmenix.fumamall.feature.home.contract.GoodsDetailContract;
import com.welmenix.fumamall.feature.home.model.GoodsDetailModel;
import com.welmenix.fumamall.feature.home.presenter.GoodsDetailPresenter;
import com.welmenix.fumamall.feature.my.activity.LoginGuideActivity;
import com.welmenix.fumamall.feature.shopping.activity.ConfirmOrderActivity;
import com.welmenix.fumamall.utils.CalenderEventUtil;
import com.welmenix.fumamall.utils.CommonUtils;
import com.welmenix.fumamall.utils.CustomToast;
import com.welmenix.fumamall.utils.RatingBar;
import com.welmenix.fumamall.utils.ShareUtils;
import com.welmenix.fumamall.utils.StringUtils;
import com.welmenix.fumamall.utils.UserSP;
import com.welmenix.fumamall.widget.PictureExternalPreviewActivity;
import com.welmenix.fumamall.widget.gallery.RoundedImageView;
import com.welmenix.fumamall.widget.library.MyScrollView;
import com.welmenix.fumamall.widget.library.NoScrollListView;
import com.welmenix.fumamall.widget.library.PullUpToLoadMore;
import com.welmenix.fumamall.widget.shopping.GoodsAttrsAdapter;
import com.welmenix.fumamall.widget.shopping.SKUInterface;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import com.welmenix.fumamall.utils.AppConfig;

/**
 * <pre>
 *     desc   : 商品详情页
 * </pre>
 */
public class GoodsDetailActivity extends BaseActivity<GoodsDetailPresenter, GoodsDetailModel> implements
        MyScrollView.ScrollViewListener, GoodsDetailContract.view, SKUInterface {

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    /**
     * The toolbar background is repainted on every scroll by onScrollChanged, so any background
     * set in the layout is replaced once the page scrolls.
     */
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.iv_share)
    ImageView mIvShare;
    @BindView(R.id.scrollview)
    MyScrollView mScrollview;
    @BindView(R.id.rl_normal)
    RelativeLayout mRlNormal;
    @BindView(R.id.tv_product)
    TextView mTvProduct;
    @BindView(R.id.tv_evaluate_num)
    TextView mTvEvaluateNum;
    @BindView(R.id.tv_talent_detail_open)
    TextView mTvTalentDetailOpen;
    /**
     * Image banner at the top of the page. goodsDetail gives it its pages, it turns pages
     * automatically between onResume and onStop, and half its laid-out height sets how far the
     * toolbar fades in while scrolling.
     */
    @BindView(R.id.iv_good_detai_img)
    ConvenientBannerProduct mIvGoodDetaiImg;
    @BindView(R.id.iv_like)
    ImageView mIvLike;
    @BindView(R.id.tv_area)
    TextView mTvArea;
    @BindView(R.id.iv_subtract)
    ImageView mIvSubtract;
    @BindView(R.id.nlv_)
    NoScrollListView mNlv;
    @BindView(R.id.scroll_bottom)
    MyScrollView mScrollBottom;
    /**
     * Two-page container whose pull hint status switches the hint text set up in initEvent.
     */
    @BindView(R.id.sv_container)
    PullUpToLoadMore container;
    @BindView(R.id.rl_wait_start)
    RelativeLayout mRlWaitStart;
    @BindView(R.id.tv_wait_start_price)
    TextView mTvWaitStartPrice;
    @BindView(R.id.tv_wait_start_old_price)
    TextView mTvWaitStartOldPrice;
    @BindView(R.id.tv_wait_start_counttime)
    TextView mTvWaitStartCounttime;
    @BindView(R.id.tv_close_remind)
    TextView mTvCloseRemind;
    @BindView(R.id.rl_content)
    RelativeLayout mRlContent;
    @BindView(R.id.rl_seckill)
    RelativeLayout mRlSeckill;
    @BindView(R.id.tv_seckill_price)
    TextView mTvSeckillPrice;
    @BindView(R.id.tv_seckill_old_price)
    TextView mTvSeckillOldPrice;
    @BindView(R.id.tv_seckill_pay_num)
    TextView mTvSeckillPayNum;
    @BindView(R.id.tv_seckill_counttime)
    TextView mTvSeckillCounttime;
    @BindView(R.id.rl_subtract)
    RelativeLayout mRlSubtract;
    @BindView(R.id.tv_subtract_price)
    TextView mTvSubtractPrice;
    @BindView(R.id.ll_full)
    LinearLayout mLlFull;
    @BindView(R.id.tv_subtract_money)
    TextView mTvSubtractMoney;
    @BindView(R.id.tv_seckill_last_num)
    TextView mTvSeckillLastNum;
    @BindView(R.id.rb_seckill)
    ProgressBar mRbSeckill;
    @BindView(R.id.tv_shopping_num)
    TextView mTvShoppingNum;
    @BindView(R.id.tv_shopping_total_num)
    TextView mTvShoppingTotalNum;
    @BindView(R.id.tv_empty_shopping)
    TextView mTvEmptyShopping;
    @BindView(R.id.ll_shopping)
    LinearLayout mLlShopping;
    @BindView(R.id.tv_buy)
    TextView mTvBuy;
    @BindView(R.id.ll_wait)
    LinearLayout mLlWait;
    @BindView(R.id.ll_buy)
    LinearLayout mLlBuy;
    @BindView(R.id.tv_normal_price)
    TextView mTvNormalPrice;
    @BindView(R.id.tv_normal_old_price)
    TextView mTvNormalOldPrice;
    @BindView(R.id.tv_normal_pay_num)
    TextView mTvNormalPayNum;
    @BindView(R.id.rv_evaluate_head)
    RoundedImageView mRvEvaluateHead;
    @BindView(R.id.tv_evaluate_name)
    TextView mTvEvaluateName;
    @BindView(R.id.ratingbar)
    RatingBar mRatingbar;
    @BindView(R.id.tv_evaluate_time)
    TextView mTvEvaluateTime;
    @BindView(R.id.tv_evaluate_content)
    TextView mTvEvaluateContent;
    @BindView(R.id.recycleview_evaluate)
    RecyclerView mRecycleviewEvaluate;
    @BindView(R.id.tv_evaluate_reply)
    TextView mTvEvaluateReply;
    @BindView(R.id.ll_evaluate)
    LinearLayout mLlEvaluate;
    /**
     * The bottom action buttons bound below are turned grey and made non-clickable by goodsDetail
     * when remaining stock is zero or less.
     */
    @BindView(R.id.ll_offset)
    LinearLayout mLlOffset;
    @BindView(R.id.tv_select_type)
    TextView mTvSelectType;
    @BindView(R.id.recycleview_recommand)
    RecyclerView mRecyclerViewRecommand;
    @BindView(R.id.ll_no_evaluate)
    LinearLayout mLlNoEvaluate;
    @BindView(R.id.tv_good_detail_buy)
    TextView mTvGoodDetailBuy;
    @BindView(R.id.ll_good_detail_bottom)
    LinearLayout mLlGoodDetailBottom;
    @BindView(R.id.ll_recommand)
    LinearLayout mLlRecommand;
    @BindView(R.id.iv_limit_time)
    ImageView mIvLimitTime;
    @BindView(R.id.iv_limit_subtract)
    ImageView mIvLimitSubtract;
    @BindView(R.id.ll_limit)
    RelativeLayout mLlLimit;
    @BindView(R.id.ll_net_error)
    LinearLayout mLlNetError;
    @BindView(R.id.btn_refresh_again)
    Button mBtnRefreshAgain;
    @BindView(R.id.tv_good_detail_shop_cart)
    TextView mTvGoodDetailShopCart;
    @BindView(R.id.tv_add_shop_cart)
    TextView mTvAddShopCart;
    @BindView(R.id.tv_good_detail_tuodong)
    TextView mTvGoodDetailTuodong;
    @BindView(R.id.tv_subtract_old_price)
    TextView mTvSubtractOldPrice;
    @BindView(R.id.tv_subtract_pay_num)
    TextView mTvSubtractPayNum;
    @BindView(R.id.tv_normal_freight)
    TextView mTvNormalFreight;
    /**
     * Shows the product's HTML description. It loads with caching off from a path built from the
     * server root and the detail's URL field.
     */
    @BindView(R.id.webview)
    WebView mWebview;
    @BindView(R.id.ll_select)
    LinearLayout mLlSelect;
    @BindView(R.id.tv_select_status)
    TextView mTvSelectStatus;

    /**
     * Rule-list dialog shared by the full-minus panel and the free-shipping line. goodsDetail sets
     * its adapter type and data before either click shows it, and each tap only changes its title.
     */
    private Dialog mFullDialog;
    private Dialog mAlertDialog;
    /**
     * Scroll distance over which the toolbar goes from clear to opaque. It stays zero until the
     * banner's first layout sets it to half the banner height.
     */
    private int height;
    private GoodRecommandAdapter mGoodRecommandAdapter;
    /**
     * Starting backing list for the recommendation grid; otherCommodity later hands new results to
     * the adapter through setNewData.
     */
    private List<GoodsDetailBean> mGoodsDetailBeen;
    private FullAdapter mFullAdapter;
    /**
     * Product id from the launching intent. It is reused for every presenter request, the
     * parameters and reviews screens, and the share link.
     */
    private String id;
    /**
     * Inventory id of the fully selected spec combination, or empty while any spec is unpicked.
     * The cart and buy handlers treat empty as no choice yet and show the spec prompt instead of
     * acting.
     */
    private String typeId;
    private TextView mDialogTvTitle;
    /**
     * Latest detail response. It is null until the first goodsDetail callback, which is why
     * several click paths show a loading tip while it is missing.
     */
    private GoodsDetailBean mGoodsDetailBean;
    private RecyclerView recycleFull;
    /**
     * One timer for whichever countdown is showing, to start or to end. Each new one cancels the
     * previous, so two timers never update the screen at once.
     */
    private CountDownTimer countDownTimer;
    private int width;
    /**
     * Bottom sheet for picking spec and quantity. The click handlers choose which of its buttons
     * and its header show before calling show().
     */
    private Dialog goodsDialog;
    private ImageView mIvPurchase;
    private TextView mTvPrice;
    private TextView mTvTypeTitle;
    private TextView mTvStock;
    private RecyclerView mpurchase;
    private LinearLayout mLlNumberDecrease;
    private LinearLayout mLlNumberAdd;
    private TextView mTvNumber;
    private LinearLayout mLlGoodDetail;
    private Button btnSelectAddShop;
    private Button btnConfirmAddShop;
    private Button btnSelectBuyNew;
    private Button btnConfirmBuyNew;
    private Button btnSelectRemind;
    private GoodsAttrsAdapter mAdapter;
    /**
     * Spec response. selPosition indexes its inventory list to get the price of the chosen
     * combination.
     */
    private GoodsTypeBean mGoodsTypeBean;
    /**
     * Upper bound for the quantity stepper. It is reset from the product's remaining stock, or
     * from the chosen combination's stock.
     */
    private int maxQuantity = 1;
    /**
     * Amount sent to the cart or the order screen. The stepper never takes it below 1 or past
     * maxQuantity, and stock updates pull it down to maxQuantity when stock is smaller.
     */
    private int quantity = 1;
    /**
     * Share link, built in initDialog from the server root and the product id.
     */
    private String url;
    private View mVDivide;
    /**
     * Index into the spec response's inventory list for the last complete selection. It is set
     * together with typeId, so it only describes the chosen item while typeId is non-empty.
     */
    private int selPosition;

    /**
     * Builds the promotion-rule dialog once. Back and outside taps cannot cancel it, so the close
     * icon is the way to dismiss it. The adapter starts empty; goodsDetail later sets type 1 with
     * full-minus rules or type 2 with free-shipping rules.
     */
    public void initFullDialog() {
        mFullDialog = new Dialog(this, R.style.dialog);
        View view = ((LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dialog_full_min, null);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        recycleFull = view.findViewById(R.id.recycleview_full);
        mDialogTvTitle = view.findViewById(R.id.tv_title);
        mFullAdapter = new FullAdapter(new ArrayList<>());
        recycleFull.setLayoutManager(new LinearLayoutManager(this));
        recycleFull.setAdapter(mFullAdapter);
        mFullDialog.setCancelable(false);
        mFullDialog.setCanceledOnTouchOutside(false);

        ImageView mIvClose = view.findViewById(R.id.iv_close);
        mIvClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mFullDialog.dismiss();
            }
        });

        // The content goes in with full-width, wrap-height params, so the dialog height follows
        // the rule list.
        mFullDialog.addContentView(view, params);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_goods_detail;
    }

    /**
     * Builds the spec/quantity bottom sheet and keeps its views in fields that goodsDetail,
     * goodsType and the SKU callbacks write into, so it must run before those callbacks arrive.
     * The sheet is stretched to the screen width, pinned to the bottom and given its own enter and
     * exit animation.
     */
    public void initGoodsDialog() {
        goodsDialog = new Dialog(this, R.style.BottomDialog);
        View mMenuView = LayoutInflater.from(this).inflate(R.layout.pop_purchase, null);
        goodsDialog.setContentView(mMenuView);
        // Reading the params after setContentView works because the inflated root has parent
        // params by then; only the width is changed, to the full display width.
        ViewGroup.LayoutParams layoutParams = mMenuView.getLayoutParams();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        mMenuView.setLayoutParams(layoutParams);
        goodsDialog.getWindow().setGravity(Gravity.BOTTOM);
        goodsDialog.setCanceledOnTouchOutside(true);
        goodsDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        mIvPurchase = mMenuView.findViewById(R.id.pop_purchase_img);
        mLlGoodDetail = mMenuView.findViewById(R.id.ll_good_detail);
        mTvPrice = mMenuView.findViewById(R.id.tv_price);
        // The sheet price uses a condensed font bundled as an asset, loaded each time the sheet is
        // built.
        Typeface typeFace = Typeface.createFromAsset(mContext.getAssets(), "fonts/PFDinTextCondPro-Regular.ttf");
        mTvPrice.setTypeface(typeFace);
        mTvTypeTitle = mMenuView.findViewById(R.id.tv_type_title);
        mVDivide = mMenuView.findViewById(R.id.v_divide);
        mTvStock = mMenuView.findViewById(R.id.tv_stock);
        mpurchase = mMenuView.findViewById(R.id.purchase_list);
        mLlNumberDecrease = mMenuView.findViewById(R.id.ll_number_decrease);
        mLlNumberAdd = mMenuView.findViewById(R.id.ll_number_add);
        mTvNumber = mMenuView.findViewById(R.id.tv_number);
        btnSelectAddShop = mMenuView.findViewById(R.id.btn_select_add_shop);
        btnSelectBuyNew = mMenuView.findViewById(R.id.btn_select_buy_new);
        btnSelectRemind = mMenuView.findViewById(R.id.btn_remind);
        btnConfirmAddShop = mMenuView.findViewById(R.id.btn_confirm_add_shop);
        btnConfirmBuyNew = mMenuView.findViewById(R.id.btn_confirm_buy_new);
        // Add-to-cart from the sheet. A logged-out user goes to the login guide. A unified-spec
        // product is added with the product inventory id and minimal price. Any other product
        // needs a complete combination; if typeId is empty, the prompt title naming the missing
        // specs is shown as a warning toast.
        btnSelectAddShop.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(UserSP.getToken(GoodsDetailActivity.this))) {//判断是否登录
                    startActivity(new Intent(GoodsDetailActivity.this, LoginGuideActivity.class).putExtra("main", false));
                    return;
                }
                // Nothing happens before both the detail and, for multi-spec products, the spec
                // data have arrived.
                if (mGoodsDetailBean != null) {//是否有基本属性
                    if (mGoodsDetailBean.isUnifiedSpe()) {//是否统一规格
                        mPresenter.saveShoppingCart(String.valueOf(quantity), mGoodsDetailBean.getInventoryId(),
                                mGoodsDetailBean.getMinimalPrice());
                    } else {//不统一规格，是否有参数选择
                        if (mGoodsTypeBean != null) {
                            if (TextUtils.isEmpty(typeId)) {
                                CustomToast.showToast(GoodsDetailActivity.this, R.mipmap.ic_red_warm, mTvTypeTitle.getText().toString());
                            } else {
                                // The price comes from the combination at selPosition, which was
                                // stored in the same step that set typeId, so the price matches
                                // the id being sent.
                                mPresenter.saveShoppingCart(String.valueOf(quantity), typeId, mGoodsTypeBean.getInventoryList().get(selPosition).getPrice());
                            }
                        }

                    }
                }
            }
        });
        // Same add-to-cart rules as the select button above. This is the button the cart actions
        // reveal when a multi-spec product still needs a spec choice.
        btnConfirmAddShop.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(UserSP.getToken(GoodsDetailActivity.this))) {//判断是否登录
                    startActivity(new Intent(GoodsDetailActivity.this, LoginGuideActivity.class).putExtra("main", false));
                    return;
                }
                if (mGoodsDetailBean != null) {//是否有基本属性
                    if (mGoodsDetailBean.isUnifiedSpe()) {//是否统一规格
                        mPresenter.saveShoppingCart(String.valueOf(quantity), mGoodsDetailBean.getInventoryId(),
                                mGoodsDetailBean.getMinimalPrice());
                    } else {//不统一规格，是否有参数选择
                        if (mGoodsTypeBean != null) {
                            if (TextUtils.isEmpty(typeId)) {
                                CustomToast.showToast(GoodsDetailActivity.this, R.mipmap.ic_red_warm, mTvTypeTitle.getText().toString());
                            } else {
                                mPresenter.saveShoppingCart(String.valueOf(quantity), typeId, mGoodsTypeBean.getInventoryList().get(selPosition).getPrice());
                            }
                        }
                    }

                }
            }
        });
        // Toggles the seckill reminder through the presenter; updateRemind then flips the local
        // flag and the calendar entry.
        btnSelectRemind.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("true".equals(mGoodsDetailBean.getRemind())) {
                    mPresenter.updateRemind(mGoodsDetailBean.getOid());
                } else {
                    mPresenter.updateRemind(mGoodsDetailBean.getOid());
                }
            }
        });
        // Buy now from the sheet. A unified-spec product sends the product inventory id, and any
        // other product sends the chosen combination id, with the quantity as text. Both start
        // ConfirmOrderActivity for a result under code 20.
        btnSelectBuyNew.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(UserSP.getToken(GoodsDetailActivity.this))) {//判断是否登录
                    startActivity(LoginGuideActivity.class);
                    return;
                }
                if (mGoodsDetailBean != null) {//是否有基本属性
                    if (mGoodsDetailBean.isUnifiedSpe()) {//商品是否统一规格
                        if (TextUtils.isEmpty(UserSP.getToken(GoodsDetailActivity.this))) {//判断是否登录
                            startActivity(new Intent(GoodsDetailActivity.this, LoginGuideActivity.class).putExtra("main", false));
                            return;
                        } else {
                            startActivityForResult(new Intent(GoodsDetailActivity.this, ConfirmOrderActivity.class)
                                    .putExtra("id", mGoodsDetailBean.getInventoryId())
                                    .putExtra("num", String.valueOf(quantity)), 20);
                        }
                    } else {//不统一规格，判断是否有参数选择
                        if (mGoodsTypeBean != null) {
                            if (TextUtils.isEmpty(typeId)) {//没有选择参数
                                CustomToast.showToast(GoodsDetailActivity.this, R.mipmap.ic_red_warm, mTvTypeTitle.getText().toString());
                            } else {//已选择参数
                                if (TextUtils.isEmpty(UserSP.getToken(GoodsDetailActivity.this))) {//判断是否登录
                                    startActivity(new Intent(GoodsDetailActivity.this, LoginGuideActivity.class).putExtra("main", false));
                                    return;
                                } else {
                                    startActivityForResult(new Intent(GoodsDetailActivity.this, ConfirmOrderActivity.class)
                                            .putExtra("id", typeId).putExtra("num", String.valueOf(quantity)), 20);
                                }
                            }
                        }
                    }
                }
            }
        });
        // The plus button stops at maxQuantity and warns instead of going past it. Example: with 3
        // left, taps go 1 to 2 to 3, and the fourth tap shows the out-of-range toast.
        mLlNumberAdd.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (quantity >= maxQuantity) {
                    CustomToast.showToast(GoodsDetailActivity.this, R.mipmap.ic_red_warm, "数量超出范围");
                } else {
                    quantity = quantity + 1;
                    mTvNumber.setText(quantity + "");
                }
            }
        });
        // The minus button stops at 1 with no message.
        mLlNumberDecrease.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (quantity > 1) {
                    quantity = quantity - 1;
                    mTvNumber.setText(quantity + "");
                }
            }
        });

        // Seeds quantity from the number the layout shows at first, so the field and the label
        // start out in step.
        quantity = Integer.parseInt(mTvNumber.getText().toString());

        // The hide area and a tap on the dimmed outer container both close the sheet, and so does
        // the dialog's outside-touch setting.
        LinearLayout hide_pop = mMenuView.findViewById(R.id.hide_pop);
        hide_pop.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                goodsDialog.dismiss();
            }
        });
        RelativeLayout relativeLayout = mMenuView.findViewById(R.id.rl_content);
        LinearLayout pop = mMenuView.findViewById(R.id.pop_layout);
        relativeLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                goodsDialog.dismiss();
            }
        });
        // An empty click listener makes the sheet body consume taps, so they do not fall through
        // to the outer container that dismisses the sheet.
        pop.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    /**
     * Links the presenter to this view and the model; the presenter calls back through the
     * GoodsDetailContract.view methods.
     */
    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    /**
     * The rule dialog and the spec sheet are built before the two requests go out, because
     * goodsDetail and goodsType write into their adapters and views.
     */
    @Override
    public void initView() {
        initFullDialog();
        ViewGroup.LayoutParams params = mRlContent.getLayoutParams();
        // Width and height both come from the window width, so the banner area is square.
        params.height = getWindowWidth();
        params.width = getWindowWidth();
        mRlContent.setLayoutParams(params);
        Typeface typeFace = Typeface.createFromAsset(mContext.getAssets(), "fonts/PFDinTextCondPro-Medium.ttf");
        mTvNormalPrice.setTypeface(typeFace);
        mTvSeckillPrice.setTypeface(typeFace);
        mTvWaitStartPrice.setTypeface(typeFace);
        mTvSubtractPrice.setTypeface(typeFace);
        // Every later request uses this id; if the extra is missing it stays null and is passed
        // along as it is.
        id = getIntent().getStringExtra("id");
        // With no cache, each description load goes to the server.
        mWebview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // The four old-price labels get a strike-through so market prices read as crossed out next
        // to the current price.
        mTvNormalOldPrice.setPaintFlags(mTvNormalOldPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //设置中划线
        mTvSeckillOldPrice.setPaintFlags(mTvSeckillOldPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //设置中划线
        mTvSubtractOldPrice.setPaintFlags(mTvSubtractOldPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //设置中划线
        mTvWaitStartOldPrice.setPaintFlags(mTvWaitStartOldPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //设置中划线
        mWebview.getSettings().setSupportZoom(false);//设置是否支持缩放
        mWebview.getSettings().setBuiltInZoomControls(false);//设置是否显示缩放按钮
        mWebview.getSettings().setUseWideViewPort(false);//不使用宽视口
        mWebview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        mWebview.getSettings().setLoadWithOverviewMode(true);
        mWebview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // After the page loads, the WebView is measured again with UNSPECIFIED specs, so
                // it can report its full content height inside the scroll container rather than
                // the size it had before the content arrived.
                super.onPageFinished(view, url);
                // 计算WebView的高度
                int w = View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED);
                int h = View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED);
                // 重新测量
                mWebview.measure(w, h);
            }
        });
        mGoodsDetailBeen = new ArrayList<>();
        // The grid scrolls with the lower page, so its own nested scrolling is off; it lays items
        // out in two columns.
        mRecyclerViewRecommand.setNestedScrollingEnabled(false);
        mGoodRecommandAdapter = new GoodRecommandAdapter(mGoodsDetailBeen);
        mRecyclerViewRecommand.setLayoutManager(new GridLayoutManager(GoodsDetailActivity.this, 2));
        mRecyclerViewRecommand.setAdapter(mGoodRecommandAdapter);
        initGoodsDialog();
        initListeners();
        // The retry button in initEvent repeats this same pair of requests after an error.
        mPresenter.goodsDetail(id);
        mPresenter.goodsType(id);
    }

    /**
     * Calls finishTime on the recommendation adapter and cancels the countdown, so its onFinish
     * cannot ask for a reload after the screen is gone. It also dismisses the share dialog if it
     * is still up.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mGoodRecommandAdapter.finishTime();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (mAlertDialog != null && mAlertDialog.isShowing()) {
            mAlertDialog.dismiss();
        }
    }

    /**
     * Registers the screen's click handlers. It uses mGoodRecommandAdapter, so it needs initView
     * to have created it first.
     */
    @Override
    public void initEvent() {
        container.setOnUpPullHintListener(new PullUpToLoadMore.OnUpPullHintListener() {
            @Override
            public void onUpPullHintListener(int status) {
                // Status 2 from the pull container shows the pull-down hint; any other status
                // shows the pull-up hint.
                if (status == 2) {
                    mTvGoodDetailTuodong.setText("下拉查看商品详情");
                } else {
                    mTvGoodDetailTuodong.setText("上拉查看宝贝详情");
                }
            }
        });
        mBtnRefreshAgain.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.goodsDetail(id);
                mPresenter.goodsType(id);
            }
        });
        // Opens the parameters screen and passes the product id along.
        mTvProduct.setOnClickListener(new OnClickListener() {//跳转商品参数
            @Override
            public void onClick(View v) {
                startActivity(new Intent(GoodsDetailActivity.this, ProductParamsActiity.class).putExtra("id", id));
            }
        });
        mTvBuy.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        mTvTalentDetailOpen.setOnClickListener(new OnClickListener() {//跳转评价列表
            @Override
            public void onClick(View v) {
                startActivity(new Intent(GoodsDetailActivity.this, EvalusteActivity.class).putExtra("id",id));
            }
        });
        // Tapping a recommendation opens another instance of this screen for that item, on top of
        // this one.
        mGoodRecommandAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                startActivity(new Intent(GoodsDetailActivity.this, GoodsDetailActivity.class)
                        .putExtra("id", mGoodRecommandAdapter.getData().get(position).getOid()));
            }
        });
    }

    /**
     * Waits for the banner's first layout so its height is known. It then sets the fade distance
     * to half of that height, and only after that starts listening to scroll, so onScrollChanged
     * does not run with an unset height.
     */
    private void initListeners() {
        ViewTreeObserver vto = mIvGoodDetaiImg.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mToolbar.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                height = mIvGoodDetaiImg.getHeight() / 2;
                mScrollview.setScrollViewListener(GoodsDetailActivity.this);
            }
        });
    }

    /**
     * Width in pixels of the default display; used to make the banner area and each banner page
     * square.
     */
    private int getWindowWidth() {
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);

        return wm.getDefaultDisplay().getWidth();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Pages turn every 4000 ms while the screen is visible.
        mIvGoodDetaiImg.startTurning(4000); //开始自动翻页
    }

    @Override
    public void onStop() {
        super.onStop();
        mIvGoodDetaiImg.stopTurning(); //停止翻页
    }

    /**
     * Fades the toolbar background from clear white to solid white as the page scrolls through the
     * first half of the banner. Example: a banner 1000 px tall gives height 500. At y = 250 the
     * scale is 0.5 and the alpha is 127; from y = 501 on it is solid, and at the top or above it
     * is clear.
     */
    @Override
    public void onScrollChanged(MyScrollView scrollView, int x, int y, int oldx, int oldy) {
        if (y <= 0) {
            //上顶端title alpha
            mToolbar.setBackgroundColor(Color.argb((0), 255, 255, 255));
        } else if (y > 0 && y <= height) {
            //上顶端title alpha
            float scale = (float) y / height;
            float alpha = (255 * scale);
            mToolbar.setBackgroundColor(Color.argb((int) alpha, 255, 255, 255));
        } else {    //滑动到banner下面设置普通颜色
            mToolbar.setBackgroundColor(Color.argb((255), 255, 255, 255));
        }
    }

    /**
     * Renders a detail response. It hides the error panel if shown, handles zero stock, stores the
     * bean and fills the shared fields. It then shows one of three price layouts: seckill (waiting
     * or running), full-minus, or normal. It ends by asking for similar items.
     */
    @Override
    public void goodsDetail(GoodsDetailBean bean) {
        // A success after an earlier failure restores the content along with the share and like
        // icons that errorGoods hid.
        if (mLlNetError.getVisibility() == View.VISIBLE) {
            mLlNetError.setVisibility(View.GONE);
            mIvShare.setVisibility(View.VISIBLE);
            mIvLike.setVisibility(View.VISIBLE);
        }
        // Remaining stock is parsed as an integer. At zero or less, the spec row is hidden and the
        // four action buttons are greyed and made non-clickable.
        if (Integer.parseInt(bean.getResidueInventory()) <= 0) {
            mLlSelect.setVisibility(View.GONE);
            mTvCloseRemind.setClickable(false);
            mTvGoodDetailShopCart.setClickable(false);
            mTvGoodDetailBuy.setClickable(false);
            mTvAddShopCart.setClickable(false);
            mTvCloseRemind.setBackgroundColor(ContextCompat.getColor(this, R.color.text_gray));
            mTvGoodDetailShopCart.setBackgroundColor(ContextCompat.getColor(this, R.color.text_gray));
            mTvGoodDetailBuy.setBackgroundColor(ContextCompat.getColor(this, R.color.text_gray));
            mTvAddShopCart.setBackgroundColor(ContextCompat.getColor(this, R.color.text_gray));
        } else {
            mLlSelect.setVisibility(View.VISIBLE);
        }
        mGoodsDetailBean = bean;
        mTvArea.setText(StringUtils.getValue(bean.getLatelyAddress()));
        mTvTitle.setText(StringUtils.getValue(bean.getName()));
        // The description page path is the detail's URL field added to the server root and the API
        // prefix.
        mWebview.loadUrl(AppConfig.SERVER_ROOT + "qdfm_app/api/v1/" + bean.getDetailsUrl());
        mTvEvaluateNum.setText("评价(" + bean.getEvaluateCount() + ")");
        // A unified-spec product has a single combination, so the spec row, the sheet's spec list
        // and its divider are hidden.
        if (bean.isUnifiedSpe()) {
            mLlSelect.setVisibility(View.GONE);
            mpurchase.setVisibility(View.GONE);
            mVDivide.setVisibility(View.GONE);
        } else {
            mLlSelect.setVisibility(View.VISIBLE);
            mpurchase.setVisibility(View.VISIBLE);
            mVDivide.setVisibility(View.VISIBLE);
        }
        // The sheet price starts at the product's minimal price and is replaced by the combination
        // price once a full spec is chosen. An empty price leaves the label blank.
        if (TextUtils.isEmpty(mGoodsDetailBean.getMinimalPrice())) {
            mTvPrice.setText("");
        } else {

            String price = getString(R.string.rmb) + CommonUtils.saveDecimal(Double.parseDouble(mGoodsDetailBean.getMinimalPrice()));
            CommonUtils.tranferText(GoodsDetailActivity.this, mTvPrice, price, R.style.style24, R.style.style28);
        }
        mTvStock.setText(mGoodsDetailBean.getResidueInventory());
        // The sheet image falls back to the default drawable when there is no preview URL.
        if (TextUtils.isEmpty(mGoodsDetailBean.getPreviewUrl())) {
            GlideApp.with(this).load(R.mipmap.ic_default).centerCrop().into(mIvPurchase);
        } else {
            GlideApp.with(this).load(mGoodsDetailBean.getPreviewUrl()).placeholder(R.mipmap.ic_default).
                    centerCrop().into(mIvPurchase);
        }
        // Caps the stepper at remaining stock. Example: if a reload reports 2 left while quantity
        // is 5, both quantity and the label drop to 2.
        if (mGoodsDetailBean.getResidueInventory() != null) {
            maxQuantity = Integer.parseInt(mGoodsDetailBean.getResidueInventory());
            if (maxQuantity < quantity) {
                mTvNumber.setText(maxQuantity + "");
                quantity = maxQuantity;
            }
        }
        if (bean.isIsCollect()) {
            mIvLike.setImageResource(R.mipmap.ic_red_like);
        } else {
            mIvLike.setImageResource(R.mipmap.ic_like);
        }
        // Banner pages come from the picture URL list, and each page is a LocalImageHolderView.
        // The page indicator uses the two banner dot drawables.
        mIvGoodDetaiImg.setPages(new CBViewHolderCreator<LocalImageHolderView>() {
            @Override
            public LocalImageHolderView createHolder() {
                return new LocalImageHolderView();
            }
        }, bean.getPicUrlList()).setPageIndicator(new int[]{R.mipmap.ic_banner_select, R.mipmap.ic_banner_selected});
        // With no review object, the empty-review block shows. Otherwise the detail's review fills
        // the preview with avatar, text, author, time, stars, pictures and the merchant reply.
        if (bean.getEvaluateView() == null) {
            mLlNoEvaluate.setVisibility(View.VISIBLE);
            mLlEvaluate.setVisibility(View.GONE);
        } else {
            GoodsDetailBean.EvaluateViewEntity entity = bean.getEvaluateView();
            mLlNoEvaluate.setVisibility(View.GONE);
            mLlEvaluate.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(entity.getHeadImgUrl())) {
                GlideApp.with(this).load(R.mipmap.ic_head_default).into(mRvEvaluateHead);
            } else {
                GlideApp.with(this).load(entity.getHeadImgUrl()).placeholder(R.mipmap.ic_head_default).into(mRvEvaluateHead);
            }
            mTvEvaluateContent.setText(StringUtils.getValue(entity.getContent()));
            mTvEvaluateName.setText(StringUtils.getValue(entity.getNickName()));
            mTvEvaluateTime.setText(StringUtils.getValue(entity.getEvaluateTime()));
            // Stars arrive as text and are parsed to a float for the rating bar.
            mRatingbar.setStar(Float.parseFloat(entity.getStars()));
            // The picture grid is hidden for a null or empty list; otherwise it lays out in five
            // columns.
            if (entity.getPicUrlList() == null || entity.getPicUrlList().size() == 0) {
                mRecycleviewEvaluate.setVisibility(View.GONE);
            } else {
                mRecycleviewEvaluate.setVisibility(View.VISIBLE);
                // Tapping a review picture opens the full-screen preview with the whole list and
                // the tapped index.
                EvaluatePicAdapter adapter = new EvaluatePicAdapter(entity.getPicUrlList(), new EvaluatePicAdapter.onClickListener() {
                    @Override
                    public void clickListener(int position) {
                        Intent intent = new Intent(GoodsDetailActivity.this, PictureExternalPreviewActivity.class);
                        intent.putExtra("previewSelectList", entity.getPicUrlList());
                        intent.putExtra("position", position);
                        startActivity(intent);
                    }
                });
                mRecycleviewEvaluate.setLayoutManager(new GridLayoutManager(this, 5));
                mRecycleviewEvaluate.setAdapter(adapter);
            }
            // The merchant reply line shows only when a reply is present, prefixed with its label.
            if (TextUtils.isEmpty(entity.getRevert())) {
                mTvEvaluateReply.setVisibility(View.GONE);
            } else {
                mTvEvaluateReply.setVisibility(View.VISIBLE);
                mTvEvaluateReply.setText("商家回复：" + entity.getRevert());
            }

        }
        // Seckill outranks full-minus. The limit badge replaces the subtract icon, and the
        // full-minus badge inside it shows when the product is also full-minus.
        if (bean.isIsSeckill()) {
            mLlLimit.setVisibility(View.VISIBLE);
            mIvSubtract.setVisibility(View.GONE);
            mIvLimitTime.setVisibility(View.VISIBLE);
            if (bean.isIsFullMinus()) {
                mIvLimitSubtract.setVisibility(View.VISIBLE);
            } else {
                mIvLimitSubtract.setVisibility(View.GONE);
            }
            // A positive start difference means the sale has not begun. The waiting panel and the
            // remind bar replace the buy bar, and the remind label follows the saved flag.
            if (bean.getStartDifferTime() != null && Long.parseLong(bean.getStartDifferTime()) > 0) {//等待开始
                if ("true".equals(bean.getRemind())) {
                    mTvCloseRemind.setText("取消提醒");
                } else {
                    mTvCloseRemind.setText("设置提醒");
                }
                mRlWaitStart.setVisibility(View.VISIBLE);
                mRlNormal.setVisibility(View.GONE);
                mRlSeckill.setVisibility(View.GONE);
                mRlSubtract.setVisibility(View.GONE);
                mLlBuy.setVisibility(View.GONE);
                mLlWait.setVisibility(View.VISIBLE);
                mTvWaitStartPrice.setText(bean.getMinimalPrice());
                String price;
                // An empty minimal price shows as the currency sign with 0.00 instead of a blank
                // label; the other price panels use the same fallback.
                if (TextUtils.isEmpty(bean.getMinimalPrice())) {
                    price = getString(R.string.rmb) + "0.00";
                } else {
                    price = getString(R.string.rmb) + CommonUtils.saveDecimal(bean.getMinimalPrice());
                }
                CommonUtils.tranferText(this, mTvWaitStartPrice, price, R.style.style18, R.style.style36);
                // The struck-out market price is hidden when no market price is given.
                if (TextUtils.isEmpty(bean.getMarketPrice())) {
                    mTvWaitStartOldPrice.setVisibility(View.GONE);
                } else {
                    mTvWaitStartOldPrice.setVisibility(View.VISIBLE);
                    mTvWaitStartOldPrice.setText(getString(R.string.rmb) + CommonUtils.saveDecimal(bean.getMarketPrice()));
                }

                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                // Differences are in seconds, so they are scaled to milliseconds with a one-second
                // tick; a value of 3725 runs 3,725,000 ms. When it ends, the detail is reloaded,
                // and the reload lands in the running-sale branch once the server reports no
                // positive start difference.
                countDownTimer = new CountDownTimer(Long.parseLong(bean.getStartDifferTime()) * 1000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        mTvWaitStartCounttime.setText("距开始 " + CommonUtils.getCountTimeHour(millisUntilFinished) + " : "
                                + CommonUtils.getCountTimeMinute(millisUntilFinished) + " : "
                                + CommonUtils.getCountTimeSecond(millisUntilFinished));
                    }

                    @Override
                    public void onFinish() {
                        mPresenter.goodsDetail(id);
                    }
                }.start();//开始计时
            } else {//秒杀中
                // The sale is running: its panel and the buy bar show, with the sold count and the
                // remaining stock.
                mRlSeckill.setVisibility(View.VISIBLE);
                mRlNormal.setVisibility(View.GONE);
                mRlWaitStart.setVisibility(View.GONE);
                mRlSubtract.setVisibility(View.GONE);
                mLlBuy.setVisibility(View.VISIBLE);
                mLlWait.setVisibility(View.GONE);
                mTvSeckillPayNum.setText("已抢" + bean.getSeckillSales() + "件");
                String price;
                if (TextUtils.isEmpty(bean.getMinimalPrice())) {
                    price = getString(R.string.rmb) + "0.00";
                } else {
                    price = getString(R.string.rmb) + CommonUtils.saveDecimal(bean.getMinimalPrice());
                }
                CommonUtils.tranferText(this, mTvSeckillPrice, price, R.style.style18, R.style.style36);
                if (TextUtils.isEmpty(bean.getMarketPrice())) {
                    mTvSeckillOldPrice.setVisibility(View.GONE);
                } else {
                    mTvSeckillOldPrice.setVisibility(View.VISIBLE);
                    mTvSeckillOldPrice.setText(getString(R.string.rmb) + CommonUtils.saveDecimal(bean.getMarketPrice()));
                }

                // Progress is sold over seckill stock as a percent, with ratios under 1% shown as
                // 0. Example: 50 sold of 200 gives 0.25, so 25; 3 of 500 gives 0.006, so 0.
                if ((Float.parseFloat(bean.getSeckillSales()) / Integer.parseInt(bean.getSeckillInventory())) < 0.01) {
                    mRbSeckill.setProgress(0);
                } else {
                    int progress = (int) ((Float.parseFloat(bean.getSeckillSales()) / Integer.parseInt(bean.getSeckillInventory())) * 100);
                    mRbSeckill.setProgress(progress);
                }
                mTvSeckillLastNum.setText("剩余" + bean.getResidueInventory() + "件");
                // The end countdown runs only for a positive end difference. It cancels any
                // earlier timer first, and when it finishes it reloads the detail to refresh the
                // panel.
                if (bean.getEndDifferTime() != null && Long.parseLong(bean.getEndDifferTime()) > 0) {
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                    }
                    countDownTimer = new CountDownTimer(Long.parseLong(bean.getEndDifferTime()) * 1000, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            mTvSeckillCounttime.setText("距结束 " + CommonUtils.getCountTimeHour(millisUntilFinished) + " : "
                                    + CommonUtils.getCountTimeMinute(millisUntilFinished) + " : "
                                    + CommonUtils.getCountTimeSecond(millisUntilFinished));
                        }

                        @Override
                        public void onFinish() {
                            mPresenter.goodsDetail(id);
                        }
                    }.start();//开始计时
                }

            }
        } else if (bean.isIsFullMinus()) {//满减促销
            // Full-minus panel. The shared dialog adapter gets type 1 and the full-minus rules,
            // and a tap on the rule row shows the dialog under the full-minus title.
            mLlWait.setVisibility(View.GONE);
            mLlBuy.setVisibility(View.VISIBLE);
            mLlLimit.setVisibility(View.GONE);
            mIvSubtract.setVisibility(View.VISIBLE);
            mRlSubtract.setVisibility(View.VISIBLE);
            mRlNormal.setVisibility(View.GONE);
            mRlSeckill.setVisibility(View.GONE);
            mRlWaitStart.setVisibility(View.GONE);
            String price;
            if (TextUtils.isEmpty(bean.getMinimalPrice())) {
                price = getString(R.string.rmb) + "0.00";
            } else {
                price = getString(R.string.rmb) + CommonUtils.saveDecimal(bean.getMinimalPrice());
            }
            CommonUtils.tranferText(this, mTvSubtractPrice, price, R.style.style18, R.style.style36);
            if (TextUtils.isEmpty(bean.getMarketPrice())) {
                mTvSubtractOldPrice.setVisibility(View.GONE);
            } else {
                mTvSubtractOldPrice.setVisibility(View.VISIBLE);
                mTvSubtractOldPrice.setText(getString(R.string.rmb) + CommonUtils.saveDecimal(bean.getMarketPrice()));
            }

            // An empty sales count shows as zero buyers rather than an empty number.
            if (TextUtils.isEmpty(bean.getSalesQuantity())) {
                mTvSubtractPayNum.setText("已有0人购买");
            } else {
                mTvSubtractPayNum.setText("已有" + bean.getSalesQuantity() + "人购买");
            }
            mFullAdapter.setType(1);
            mFullAdapter.setNewData(bean.getFullRuleList());
            mLlFull.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDialogTvTitle.setText("满减活动");
                    if (!mFullDialog.isShowing()) {
                        mFullDialog.show();
                    }
                }

            });
        } else {
            // Normal panel, used when the product is neither seckill nor full-minus.
            mLlBuy.setVisibility(View.VISIBLE);
            mLlLimit.setVisibility(View.GONE);
            mIvSubtract.setVisibility(View.GONE);
            mRlNormal.setVisibility(View.VISIBLE);
            mRlSubtract.setVisibility(View.GONE);
            mRlSeckill.setVisibility(View.GONE);
            mRlWaitStart.setVisibility(View.GONE);
            mLlWait.setVisibility(View.GONE);

            String price;
            if (TextUtils.isEmpty(bean.getMinimalPrice())) {
                price = getString(R.string.rmb) + "0.00";
            } else {
                price = getString(R.string.rmb) + CommonUtils.saveDecimal(bean.getMinimalPrice());
            }
            CommonUtils.tranferText(this, mTvNormalPrice, price, R.style.style18, R.style.style36);
            if (TextUtils.isEmpty(bean.getMarketPrice())) {
                mTvNormalOldPrice.setVisibility(View.GONE);
            } else {
                mTvNormalOldPrice.setVisibility(View.VISIBLE);
                mTvNormalOldPrice.setText(getString(R.string.rmb) + CommonUtils.saveDecimal(bean.getMarketPrice()));
            }

            if (TextUtils.isEmpty(bean.getSalesQuantity())) {
                mTvNormalPayNum.setText("已有0人购买");
            } else {
                mTvNormalPayNum.setText("已有" + bean.getSalesQuantity() + "人购买");
            }
            // Free-shipping rules arrive as one list and are wrapped in a list of lists, so the
            // same adapter used for full-minus rules can take them under type 2. The freight line
            // opens the dialog only when that rule list is non-empty.
            if (bean.isIsFree()) {
                mTvNormalFreight.setVisibility(View.VISIBLE);
                List<List<GoodsDetailBean.Entity>> lists = new ArrayList<>();
                lists.add(bean.getFreeRuleList());
                mFullAdapter.setType(2);
                mFullAdapter.setNewData(lists);
                mTvNormalFreight.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (bean.getFreeRuleList().size() != 0) {
                            mDialogTvTitle.setText("包邮活动");
                            if (!mFullDialog.isShowing()) {
                                mFullDialog.show();
                            }
                        }
                    }

                });
            } else {
                mTvNormalFreight.setVisibility(View.GONE);
            }
        }

        // Cart badge: hidden when the count is empty or "0", otherwise both count labels show it.
        // saveShoppingCart and getCartsNum apply the same rule.
        if (!(TextUtils.isEmpty(bean.getShopCatNum())) && !"0".equals(bean.getShopCatNum())) {
            mLlShopping.setVisibility(View.VISIBLE);
            mTvEmptyShopping.setVisibility(View.GONE);
            mTvShoppingNum.setText(bean.getShopCatNum());
            mTvShoppingTotalNum.setText(bean.getShopCatNum());
        } else {
            mLlShopping.setVisibility(View.GONE);
            mTvEmptyShopping.setVisibility(View.VISIBLE);
        }
        // Recommendations are requested only after a detail arrives, because they need the
        // detail's classify id.
        mPresenter.otherCommodity(bean.getClassifyId(), id);

    }

    /**
     * An empty or null result hides the whole recommendation section instead of showing an empty
     * grid.
     */
    @Override
    public void otherCommodity(List<GoodsDetailBean> bean) {
        if (bean == null || bean.size() == 0) {
            mLlRecommand.setVisibility(View.GONE);
        } else {
            mLlRecommand.setVisibility(View.VISIBLE);
            mGoodRecommandAdapter.setNewData(bean);
        }
    }

    /**
     * Builds the spec adapter from the spec and inventory lists and makes this activity its SKU
     * listener. The prompt lists every spec name; for example, specs 颜色 and 尺码 give "请选择  颜色  尺码
     * " on both the sheet title and the spec row.
     */
    @Override
    public void goodsType(GoodsTypeBean bean) {
        mGoodsTypeBean = bean;
        mAdapter = new GoodsAttrsAdapter(this, bean.getSpecList(), bean.getInventoryList());
        LinearLayoutManager layoutManager = new LinearLayoutManager(GoodsDetailActivity.this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mpurchase.setLayoutManager(layoutManager);
        // Focus is turned off on the list so it does not take focus from the rest of the sheet
        // when the adapter is attached.
        mpurchase.setFocusable(false);
        mAdapter.setSKUInterface(this);
        mpurchase.setAdapter(mAdapter);
        String s = "请选择  ";
        for (int i = 0; i < bean.getSpecList().size(); i++) {
            s += bean.getSpecList().get(i).getName() + "  ";
        }
        mTvTypeTitle.setText(s);
        mTvSelectStatus.setText(s);
    }

    /**
     * Sets result 10 for the launching screen, where cancelCollect sets 13 instead. The local flag
     * and the heart icon are flipped without reloading the detail.
     */
    @Override
    public void saveCollect(String bean) {
        setResult(10);
        mGoodsDetailBean.setIsCollect(true);
        showErrorTip("收藏成功");
        mIvLike.setImageResource(R.mipmap.ic_red_like);
    }

    @Override
    public void cancelCollect(String bean) {
        setResult(13);
        showErrorTip("取消收藏成功");
        mGoodsDetailBean.setIsCollect(false);
        mIvLike.setImageResource(R.mipmap.ic_like);
    }

    /**
     * After a successful add, it asks the server for the cart count and posts a ShoppingCartEvent
     * for other EventBus subscribers. It then closes the sheet and applies the count in this
     * response to the badge; the later getCartsNum answer sets the badge again.
     */
    @Override
    public void saveShoppingCart(String bean) {
        mPresenter.getCartsNum();
        EventBus.getDefault().post(new ShoppingCartEvent());
        CustomToast.showToast(GoodsDetailActivity.this, R.mipmap.ic_red_gou, "商品已加入购物车");
        if (goodsDialog.isShowing()) {
            goodsDialog.dismiss();
        }
        if (!(TextUtils.isEmpty(bean)) && !"0".equals(bean)) {
            mLlShopping.setVisibility(View.VISIBLE);
            mTvEmptyShopping.setVisibility(View.GONE);
            mTvShoppingNum.setText(bean);
            mTvShoppingTotalNum.setText(bean);
        } else {
            mLlShopping.setVisibility(View.GONE);
            mTvEmptyShopping.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A failed add shows the server message and still closes the sheet.
     */
    @Override
    public void notSaveShoppingCart(String bean) {
        showShortToast(bean);
        if (goodsDialog.isShowing()) {
            goodsDialog.dismiss();
        }
    }

    /**
     * The server has confirmed the toggle, and the local flag decides which way it went. Turning
     * off deletes the calendar event matched by product name. Turning on adds one at the start
     * time, with a body that links to the product, and toasts the time left: a start 2 h 5 min
     * away gives 7,500,000 ms for the hour, minute and second helpers.
     */
    @Override
    public void updateRemind(String bean) {
        if ("true".equals(mGoodsDetailBean.getRemind())) {
            CalenderEventUtil.deleteCalendarEvent(GoodsDetailActivity.this, mGoodsDetailBean.getName());
            mGoodsDetailBean.setRemind("false");
            mTvCloseRemind.setText("设置提醒");
            btnSelectRemind.setText("设置提醒");
            showErrorTip("取消提醒成功");
        } else {
            CalenderEventUtil.addCalendarEvent(GoodsDetailActivity.this, mGoodsDetailBean.getName(),
                    "您想购买的" + mGoodsDetailBean.getName() + "，秒杀即将开始"
                            + AppConfig.SERVER_ROOT + "qdfm_app/api/v1/commodity/getCommodityDetails.htm?"
                            + "commodityId=" + id,
                    CommonUtils.getTimeLong(mGoodsDetailBean.getStartTime()));
            // Both the remind bar and the sheet's remind button are relabelled, so they stay in
            // step whichever one was tapped.
            mGoodsDetailBean.setRemind("true");
            long millisUntilFinished = CommonUtils.getTimeLong(mGoodsDetailBean.getStartTime()) - System.currentTimeMillis();
            CustomToast.showToast(GoodsDetailActivity.this, "倒计时" + CommonUtils.getCountTimeHour(millisUntilFinished) + ":" +
                    CommonUtils.getCountTimeMinute(millisUntilFinished) + ":" + CommonUtils.getCountTimeSecond(millisUntilFinished));
            mTvCloseRemind.setText("取消提醒");
            btnSelectRemind.setText("取消提醒");
        }

    }

    @Override
    public void getCartsNum(String bean) {
        if (!(TextUtils.isEmpty(bean)) && !"0".equals(bean)) {
            mLlShopping.setVisibility(View.VISIBLE);
            mTvEmptyShopping.setVisibility(View.GONE);
            mTvShoppingNum.setText(bean);
            mTvShoppingTotalNum.setText(bean);
        } else {
            mLlShopping.setVisibility(View.GONE);
            mTvEmptyShopping.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The server reports the product gone; a tip is shown and the screen closes.
     */
    @Override
    public void deleteGoods(String bean) {
        showErrorTip("该商品已被删除");
        finish();
    }

    /**
     * Shows the retry panel and hides share and like; goodsDetail reverses this when a later
     * request succeeds.
     */
    @Override
    public void errorGoods(String bean) {
        if (mLlNetError.getVisibility() == View.GONE) {
            mLlNetError.setVisibility(View.VISIBLE);
            mIvShare.setVisibility(View.GONE);
            mIvLike.setVisibility(View.GONE);
        }
    }

    /**
     * Handles the bound views. Every add and buy path first sends a logged-out user (empty token)
     * to the login guide, and most of them also need the detail to be loaded.
     */
    @OnClick({R.id.iv_back, R.id.iv_share, R.id.iv_like, R.id.ll_shopping, R.id.tv_good_detail_shop_cart,
            R.id.tv_good_detail_buy, R.id.tv_add_shop_cart, R.id.tv_close_remind, R.id.ll_select})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back://返回
                onBackPressed();
                break;
            case R.id.iv_share://分享
                // The share sheet is built on the first tap and reused after that.
                if (mAlertDialog == null) {
                    initDialog();
                }
                if (!mAlertDialog.isShowing()) {
                    mAlertDialog.show();
                }
                break;
            case R.id.iv_like://收藏
                if (TextUtils.isEmpty(UserSP.getToken(GoodsDetailActivity.this))) {//判断是否登录
                    startActivity(new Intent(GoodsDetailActivity.this, LoginGuideActivity.class).putExtra("main", false));
                    return;
                }
                // Like and unlike need the current flag, so they wait for the detail.
                if (mGoodsDetailBean == null) {
                    showErrorTip("正在加载中，请稍候");
                    return;
                }
                if (mGoodsDetailBean.isIsCollect()) {
                    mPresenter.cancelCollect(id);
                } else {
                    mPresenter.saveCollect(id);
                }
                break;
            // The cart screen is opened under request 10; onActivityResult re-reads the count when
            // it returns.
            case R.id.ll_shopping:
                startActivityForResult(ShoppingCartActivity.class, 10);
                break;
            // Cart button. It first picks which sheet button shows: remind while a seckill has not
            // started, buy otherwise. A unified-spec product is added at quantity 1 at once. A
            // multi-spec product with no combination chosen opens the sheet in confirm-add mode
            // without the detail header; one with a choice is added at the current quantity and
            // that combination's price.
            case R.id.tv_good_detail_shop_cart:
                if (TextUtils.isEmpty(UserSP.getToken(GoodsDetailActivity.this))) {//判断是否登录
                    startActivity(new Intent(GoodsDetailActivity.this, LoginGuideActivity.class).putExtra("main", false));
                    return;
                }
                if (mGoodsDetailBean != null) {
                    if (mGoodsDetailBean.isIsSeckill() && mGoodsDetailBean.getStartDifferTime() != null
                            && Long.parseLong(mGoodsDetailBean.getStartDifferTime()) > 0) {
                        btnSelectRemind.setVisibility(View.VISIBLE);
                        btnSelectBuyNew.setVisibility(View.GONE);
                    } else {
                        btnSelectRemind.setVisibility(View.GONE);
                        btnSelectBuyNew.setVisibility(View.VISIBLE);
                    }
                    if (mGoodsDetailBean != null) {
                        if (mGoodsDetailBean.isUnifiedSpe()) {//是否统一规格
                            mPresenter.saveShoppingCart("1", mGoodsDetailBean.getInventoryId(), mGoodsDetailBean.getMinimalPrice());
                        } else {
                            if (mGoodsTypeBean != null) {
                                if (TextUtils.isEmpty(typeId)) {//没有选中规格
                                    mLlGoodDetail.setVisibility(View.GONE);
                                    btnConfirmAddShop.setVisibility(View.VISIBLE);
                                    goodsDialog.show();
                                    return;
                                }
                                mPresenter.saveShoppingCart(String.valueOf(quantity), typeId, mGoodsTypeBean.getInventoryList().get(selPosition).getPrice());
                            }
                        }
                    }
                }
                break;
            // Unlike the cart button above, this one opens the sheet for any multi-spec product,
            // even when a combination is already chosen; unified-spec products are still added at
            // quantity 1.
            case R.id.tv_add_shop_cart:
                if (TextUtils.isEmpty(UserSP.getToken(GoodsDetailActivity.this))) {//判断是否登录
                    startActivity(new Intent(GoodsDetailActivity.this, LoginGuideActivity.class).putExtra("main", false));
                    return;
                }
                if (mGoodsDetailBean != null) {
                    if (mGoodsDetailBean.isIsSeckill() && mGoodsDetailBean.getStartDifferTime() != null
                            && Long.parseLong(mGoodsDetailBean.getStartDifferTime()) > 0) {
                        btnSelectRemind.setVisibility(View.VISIBLE);
                        btnSelectBuyNew.setVisibility(View.GONE);
                    } else {
                        btnSelectRemind.setVisibility(View.GONE);
                        btnSelectBuyNew.setVisibility(View.VISIBLE);
                    }
                    if (mGoodsDetailBean != null) {
                        if (mGoodsDetailBean.isUnifiedSpe()) {
                            mPresenter.saveShoppingCart("1", mGoodsDetailBean.getInventoryId(), mGoodsDetailBean.getMinimalPrice());
                        } else {
                            mLlGoodDetail.setVisibility(View.GONE);
                            btnConfirmAddShop.setVisibility(View.VISIBLE);
                            goodsDialog.show();
                        }
                    }

                } else {
                    showErrorTip("正在加载中，请稍候");
                }
                break;
            // Buy button. A unified-spec product, or a multi-spec one with no combination chosen,
            // opens the sheet in buy mode with its header. A chosen combination skips the sheet
            // and goes straight to order confirmation with the current quantity. A multi-spec
            // product does nothing while the spec data has not arrived.
            case R.id.tv_good_detail_buy:
                if (TextUtils.isEmpty(UserSP.getToken(GoodsDetailActivity.this))) {//判断是否登录
                    startActivity(new Intent(GoodsDetailActivity.this, LoginGuideActivity.class).putExtra("main", false));
                    return;
                }
                if (mGoodsDetailBean != null) {//是否有基本属性
                    if (mGoodsDetailBean.isUnifiedSpe()) {
                        //商品是否统一规格
                        if (mGoodsDetailBean.isIsSeckill() && mGoodsDetailBean.getStartDifferTime() != null
                                && Long.parseLong(mGoodsDetailBean.getStartDifferTime()) > 0) {
                            btnSelectRemind.setVisibility(View.VISIBLE);
                            btnSelectBuyNew.setVisibility(View.GONE);
                        } else {
                            btnSelectRemind.setVisibility(View.GONE);
                            btnSelectBuyNew.setVisibility(View.VISIBLE);
                        }
                        mLlGoodDetail.setVisibility(View.VISIBLE);
                        btnConfirmAddShop.setVisibility(View.GONE);
                        btnSelectAddShop.setVisibility(View.GONE);
                        btnSelectBuyNew.setVisibility(View.VISIBLE);
                        goodsDialog.show();
                    } else {
                        if (mGoodsTypeBean != null) {
                            if (TextUtils.isEmpty(typeId)) { //未选择参数
                                if (mGoodsDetailBean.isIsSeckill() && mGoodsDetailBean.getStartDifferTime() != null
                                        && Long.parseLong(mGoodsDetailBean.getStartDifferTime()) > 0) {
                                    btnSelectRemind.setVisibility(View.VISIBLE);
                                    btnSelectBuyNew.setVisibility(View.GONE);
                                } else {
                                    btnSelectRemind.setVisibility(View.GONE);
                                    btnSelectBuyNew.setVisibility(View.VISIBLE);
                                }
                                mLlGoodDetail.setVisibility(View.VISIBLE);
                                btnConfirmAddShop.setVisibility(View.GONE);
                                btnSelectAddShop.setVisibility(View.GONE);
                                btnSelectBuyNew.setVisibility(View.VISIBLE);
                                goodsDialog.show();
                            } else {//已选择参数
                                startActivityForResult(new Intent(GoodsDetailActivity.this, ConfirmOrderActivity.class)
                                        .putExtra("id", typeId).putExtra("num", String.valueOf(quantity)), 20);
                            }

                        }
                    }
                } else {
                    showErrorTip("正在加载中，请稍候");
                }
                break;
            // Remind bar toggle; updateRemind decides the direction from the local flag once the
            // server answers.
            case R.id.tv_close_remind:
                if (mGoodsDetailBean == null) {
                    showErrorTip("正在加载中，请稍候");
                    return;
                }
                if ("true".equals(mGoodsDetailBean.getRemind())) {
                    mPresenter.updateRemind(mGoodsDetailBean.getOid());
                } else {
                    mPresenter.updateRemind(mGoodsDetailBean.getOid());
                }
                break;
            // Spec row: opens the sheet with its header and both the add and buy buttons, and
            // hides the confirm-add button.
            case R.id.ll_select:
                if (TextUtils.isEmpty(UserSP.getToken(GoodsDetailActivity.this))) {//判断是否登录
                    startActivity(new Intent(GoodsDetailActivity.this, LoginGuideActivity.class).putExtra("main", false));
                    return;
                }
                if (mGoodsDetailBean != null) {
                    if (mGoodsDetailBean.isIsSeckill() && mGoodsDetailBean.getStartDifferTime() != null
                            && Long.parseLong(mGoodsDetailBean.getStartDifferTime()) > 0) {
                        btnSelectRemind.setVisibility(View.VISIBLE);
                        btnSelectBuyNew.setVisibility(View.GONE);
                    } else {
                        btnSelectRemind.setVisibility(View.GONE);
                        btnSelectBuyNew.setVisibility(View.VISIBLE);
                    }
                    if (mGoodsDetailBean != null) {
                        mLlGoodDetail.setVisibility(View.VISIBLE);
                        btnConfirmAddShop.setVisibility(View.GONE);
                        btnSelectAddShop.setVisibility(View.VISIBLE);
                        btnSelectBuyNew.setVisibility(View.VISIBLE);
                        goodsDialog.show();
                    }
                }
                break;

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 20 is order confirmation, and result 17 (order made) closes the purchase sheet.
        // Request 10 is the cart screen, and result 15 re-fetches the cart count.
        if (requestCode == 20 && resultCode == 17) {
            if (goodsDialog.isShowing()) {
                goodsDialog.dismiss();
            }
        } else if (requestCode == 10 && resultCode == 15) {
            mPresenter.getCartsNum();
        }
    }

    /**
     * Builds the share sheet. Each of the three targets makes a ShareUtils with the product name,
     * a fixed message and the link, and passes its own target key. Taps on the sheet body are
     * consumed, so only taps outside it, or Cancel, close the sheet.
     */
    public void initDialog() {
        // The link points at the product detail page for the current id and is built once, when
        // the sheet is first made.
        url = AppConfig.SERVER_ROOT + "qdfm_app/api/v1/commodity/getCommodityDetails.htm?commodityId=" + id;
        mAlertDialog = new Dialog(this, R.style.BottomDialog);
        View view = LayoutInflater.from(this).inflate(R.layout.pop_share, null);
        TextView mTvQQ = view.findViewById(R.id.tv_qq);
        TextView mTvCircle = view.findViewById(R.id.tv_circle);
        TextView mTvWeixin = view.findViewById(R.id.tv_weixin);
        TextView mTvCancel = view.findViewById(R.id.tv_cancel);
        mTvCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mAlertDialog.dismiss();
            }
        });
        mAlertDialog.setContentView(view);
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        view.setLayoutParams(layoutParams);
        RelativeLayout relativeLayout = view.findViewById(R.id.rl_content);
        LinearLayout pop = view.findViewById(R.id.pop_layout);
        relativeLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mAlertDialog.dismiss();
            }
        });
        pop.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        mAlertDialog.setCanceledOnTouchOutside(true);
        mAlertDialog.getWindow().setGravity(Gravity.BOTTOM);
        mAlertDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        mTvQQ.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                new ShareUtils(GoodsDetailActivity.this, mGoodsDetailBean.getName(),
                        "我在福马商城发现了一个不错的商品，快来看看吧", url).share(GoodsDetailActivity.this, "QQ");
            }
        });
        mTvCircle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                new ShareUtils(GoodsDetailActivity.this, mGoodsDetailBean.getName(),
                        "我在福马商城发现了一个不错的商品，快来看看吧", url).share(GoodsDetailActivity.this, "CIRCLE");
            }
        });
        mTvWeixin.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                new ShareUtils(GoodsDetailActivity.this, mGoodsDetailBean.getName(),
                        "我在福马商城发现了一个不错的商品，快来看看吧", url).share(GoodsDetailActivity.this, "WEIXIN");
            }
        });

    }


    /**
     * 轮播图适配器
     */
    public class LocalImageHolderView implements Holder<String> {
        /**
         * Bound to a single banner page: createView makes it and UpdateUI fills it.
         */
        private ImageView imageView;

        /**
         * Each page is a square ImageView as wide as the window, matching the square banner area
         * set in initView; FIT_XY stretches the view's content to fill it.
         */
        @Override
        public View createView(Context context) {
            //你可以通过layout文件来创建，也可以像我一样用代码创建，不一定是Image，任何控件都可以进行翻页
            imageView = new ImageView(context);
            int width = getWindowWidth();
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(width, width);
            imageView.setLayoutParams(layoutParams);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, final int position, String data) {
            // Loads the page URL through Glide, with the long default image as placeholder,
            // cropped to the centre.
            GlideApp.with(context).load(data).placeholder(R.mipmap.ic_default_long).centerCrop().into(imageView);
        }
    }

    /**
     * Called by the spec adapter on each pick. attr holds one value per spec, empty where nothing
     * is picked. Missing spec names go into the prompt and picked values into the selected text.
     * Example: specs 颜色 and 尺码 with attr {"红", ""} give "请选择  尺码  ", which clears typeId; {"红",
     * "L"} leave nothing missing.
     */
    @Override
    public void selectedAttribute(String[] attr, int position) {
        String str = "请选择  ";
        String ss = "已选：";
        for (int i = 0; i < attr.length; i++) {
            if (TextUtils.isEmpty(attr[i])) {
                str = str + mGoodsTypeBean.getSpecList().get(i).getName() + "  ";
            } else {
                ss = ss + "\"" + attr[i] + "\" ";
            }
        }
        // With nothing missing, the prompt trims down to its bare prefix. The combination at
        // position then becomes the selection, and its image, stock, quantity cap and price
        // replace the product-level ones.
        if ("请选择".equals(str.trim())) {//已选择全部参数
            mTvTypeTitle.setText(ss);
            selPosition = position;
            // substring(3) drops the three-character selected prefix, leaving only the quoted
            // values for the spec row.
            mTvSelectType.setText(ss.substring(3));
            mTvSelectStatus.setText("已选：");
            GoodsTypeBean.InventoryListEntity entity = mGoodsTypeBean.getInventoryList().get(position);
            typeId = entity.getOid();
            if (TextUtils.isEmpty(entity.getPreviewUrl())) {
                GlideApp.with(this).load(R.mipmap.ic_default).centerCrop().into(mIvPurchase);
            } else {
                GlideApp.with(this).load(entity.getPreviewUrl()).placeholder(R.mipmap.ic_default).
                        centerCrop().into(mIvPurchase);
            }
            mTvStock.setText(StringUtils.getValue(entity.getInventory()));
            // Combination stock caps the stepper the same way goodsDetail does, pulling quantity
            // down when stock is smaller.
            maxQuantity = Integer.parseInt(entity.getInventory());
            if (maxQuantity < quantity) {
                mTvNumber.setText(maxQuantity + "");
                quantity = maxQuantity;
            }
            if (TextUtils.isEmpty(entity.getPrice())) {
                mTvPrice.setText("");
            } else {
                String price = getString(R.string.rmb) + CommonUtils.saveDecimal(Double.parseDouble(entity.getPrice()));
                CommonUtils.tranferText(this, mTvPrice, price, R.style.style24, R.style.style28);
            }
        } else {
            // An incomplete selection clears typeId, so the cart and buy handlers go back to
            // prompting for the missing specs.
            typeId = "";
            mTvTypeTitle.setText(str);
            mTvSelectStatus.setText(str);
            mTvSelectType.setText("");
        }
    }

    /**
     * Called when a value is unpicked. It clears typeId, rebuilds the prompt from the specs still
     * empty, and returns the sheet to the product-level image, stock, quantity cap and minimal
     * price. It reads mGoodsDetailBean, so a detail response must have arrived first.
     */
    @Override
    public void uncheckAttribute(String[] attr) {
        typeId = "";
        String str = "请选择  ";
        for (int i = 0; i < attr.length; i++) {
            if (TextUtils.isEmpty(attr[i])) {
                str = str + mGoodsTypeBean.getSpecList().get(i).getName() + "  ";
            }
        }
        mTvTypeTitle.setText(str);
        mTvSelectStatus.setText(str);
        mTvSelectType.setText("");
        if (TextUtils.isEmpty(mGoodsDetailBean.getPreviewUrl())) {
            GlideApp.with(this).load(R.mipmap.ic_default).centerCrop().into(mIvPurchase);
        } else {
            GlideApp.with(this).load(mGoodsDetailBean.getPreviewUrl()).placeholder(R.mipmap.ic_default).
                    centerCrop().into(mIvPurchase);
        }
        mTvStock.setText(mGoodsDetailBean.getResidueInventory());
        // Product-level remaining stock becomes the cap again, which can lower quantity if it is
        // below the current amount.
        maxQuantity = Integer.parseInt(mGoodsDetailBean.getResidueInventory());
        if (maxQuantity < quantity) {
            mTvNumber.setText(maxQuantity + "");
            quantity = maxQuantity;
        }
        if (TextUtils.isEmpty(mGoodsDetailBean.getMinimalPrice())) {
            mTvPrice.setText("");
        } else {
            String price = getString(R.string.rmb) + CommonUtils.saveDecimal(Double.parseDouble(mGoodsDetailBean.getMinimalPrice()));
            CommonUtils.tranferText(GoodsDetailActivity.this, mTvPrice, price, R.style.style24, R.style.style28);
        }
    }

    /**
     * Loading and error hooks from the contract map to the base activity's progress dialog and a
     * short toast.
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
