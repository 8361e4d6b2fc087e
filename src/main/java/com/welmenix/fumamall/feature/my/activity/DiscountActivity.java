/*
 * Shows the user's coupons on two lists and lets them redeem a code, view a coupon's details and
 * clear expired coupons. The main paged list fills mDiscountUnlessAdapter. A header view added to
 * that list holds a second, unpaged list and a collapse toggle. Presenter requests go out from
 * refresh(), load() and the dialog buttons, and results come back through the
 * DiscountContract.view callbacks. Paging rests on shared state: curPage is the page in flight,
 * curState is the last page that loaded, and loadMore records whether more pages exist. Dialogs
 * are built lazily on first use and then reused, so each init method must run before its views are
 * touched.
 */
package com.welmenix.fumamall.feature.my.activity;

import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.welmenix.fumamall.R;
import com.welmenix.fumamall.base.BaseActivity;
import com.welmenix.fumamall.bean.response.DiscountResponse;
import com.welmenix.fumamall.feature.my.adapter.DiscountAdapter;
import com.welmenix.fumamall.feature.my.adapter.DiscountUnlessAdapter;
import com.welmenix.fumamall.feature.my.contract.DiscountContract;
import com.welmenix.fumamall.feature.my.model.DiscountModel;
import com.welmenix.fumamall.feature.my.preseenter.DiscountPresenter;
import com.welmenix.fumamall.utils.CommonUtils;
import com.welmenix.fumamall.utils.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class DiscountActivity extends BaseActivity<DiscountPresenter, DiscountModel> implements DiscountContract.view {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.ll_deac)
    LinearLayout mLlDeac;
    @BindView(R.id.recycle_discount_unless)
    RecyclerView mRecycleDiscountUnless;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;

    /**
     * Backing lists for the two adapters: mDiscount feeds the list inside the header, and
     * mUnlessDiscount feeds the paged main list.
     */
    private List<DiscountResponse> mDiscount;
    private List<DiscountResponse> mUnlessDiscount;
    private DiscountAdapter mDiscountAdapter;
    private RecyclerView mRecycleDiscount;
    private AlertDialog mAddDiscountDialog;
    private AlertDialog mSuccessDialog;
    private TextView mTvDisplayDiscount;
    private DiscountUnlessAdapter mDiscountUnlessAdapter;
    private AlertDialog mFailDialog;
    private View empty;
    private EditText etCode;
    private Dialog mDiscountDialog;
    private TextView mTvPrice;
    private TextView mTvTitles;
    private TextView mTvTimes;
    private TextView mTvLimit;
    private TextView mTvTime;
    private TextView mTvArea;
    private TextView mTvFull;
    private TextView tvContent;
    private int curPage = 1; //当前请求页数
    /**
     * Holds the last page that loaded successfully; load() asks for the page after it, so a failed
     * page is requested again on the next scroll.
     */
    private int curState = 1; //当前请求页数状态
    private int size = 10;  //接口请求数量
    /**
     * True while the main list is collapsed; its rows are then parked in mCurDiscount instead of
     * in the adapter.
     */
    private boolean isHide = false;
    private List<DiscountResponse> mCurDiscount;
    private LinearLayout mLlDisplayDiscount;
    private LinearLayout mLlDisplayDiscount2;
    /**
     * Remembers whether more pages exist, so expanding the list can restore the matching load-more
     * footer state.
     */
    private boolean loadMore = true;
    private AlertDialog mCleanCoupon;
    private ImageView imgCleanCoupon;
    private TextView mTvFocusActivity;
    //<editor-fold desc="生命周期">
    @Override
    public int getLayoutId() {
        return R.layout.act_discount;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        setup("优惠券", R.mipmap.ic_black_left, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // Menu item taps are handled by the toolbar listener in initEvent, which opens the
        // redeem-code dialog.
        mToolbar.inflateMenu(R.menu.menu_exchange);
        mDiscount = new ArrayList<>();
        mUnlessDiscount = new ArrayList<>();
        mDiscountUnlessAdapter = new DiscountUnlessAdapter(mUnlessDiscount);
        // The header carries the nested list and the toggle row; as an adapter header it scrolls
        // with the main list and stays visible when that list's data is set to null.
        View view = LayoutInflater.from(this).inflate(R.layout.head_discount, null, false);
        //列表头部
        mRecycleDiscount = view.findViewById(R.id.recycle_discount);
        mTvDisplayDiscount = view.findViewById(R.id.tv_display_discount);
        mLlDisplayDiscount =  view.findViewById(R.id.ll_display_discount);
        mLlDisplayDiscount2 =  view.findViewById(R.id.ll_display_discount2);
        imgCleanCoupon =  view.findViewById(R.id.img_clean_coupon);
        mRecycleDiscountUnless.setLayoutManager(new LinearLayoutManager(this));
        mDiscountUnlessAdapter.addHeaderView(view);
        mRecycleDiscountUnless.setAdapter(mDiscountUnlessAdapter);
        mDiscountAdapter = new DiscountAdapter(mDiscount);
        mRecycleDiscount.setLayoutManager(new LinearLayoutManager(this));
        // The empty view starts hidden and is only shown after the first successful discountList
        // result, so it doesn't appear before any data arrives.
        empty = LayoutInflater.from(this).inflate(R.layout.empty_discount, null, false);
        mTvFocusActivity = empty.findViewById(R.id.tv_focus_activity);
        mTvFocusActivity.setOnClickListener(v -> onClick());
        mDiscountAdapter.setEmptyView(empty);
        empty.setVisibility(View.GONE);
        mRecycleDiscount.setAdapter(mDiscountAdapter);
        // Starts a refresh that the listener registered in initEvent turns into a call to
        // refresh().
        mRefreshLayout.autoRefresh();
    }


    //<editor-fold desc="监听事件">

    /**
     * 加入优惠券dialog
     */
    public void initAddDiscountDialog() {

        View view = LayoutInflater.from(DiscountActivity.this).inflate(R.layout.dialog_add_discount, null, false);
        TextView tvCancel = view.findViewById(R.id.tv_cancel);
        TextView tvCommit = view.findViewById(R.id.tv_commit);
        etCode = view.findViewById(R.id.et_code);
        etCode.setText("");
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mAddDiscountDialog.dismiss();
            }
        });

        tvCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A blank code never reaches the presenter; the dialog stays open with a toast
                // instead.
                if (TextUtils.isEmpty(etCode.getText().toString())) {
                    showErrorTip("请输入兑换码");
                } else {
                    // The keyboard is hidden before dismissing, and the result arrives later
                    // through saveDiscount or saveDiscountFail.
                    mPresenter.saveDiscount(etCode.getText().toString());
                    CommonUtils.hideSoftInputFromWindow(DiscountActivity.this, etCode);
                    mAddDiscountDialog.dismiss();

                }

            }
        });


        mAddDiscountDialog = new AlertDialog.Builder(DiscountActivity.this)
                .setView(view)
                .create();
    }


    /**
     * 查看优惠券详情
     */
    public void initDiscountDialog() {
        // Created on the first item tap and then kept, so the text views stored below are refilled
        // for every later coupon.
        mDiscountDialog = new Dialog(this, R.style.custom_dialog);
        View content = LayoutInflater.from(this)
                .inflate(R.layout.dialog_discount, null);
        mTvPrice = content.findViewById(R.id.tv_price);
        mTvTitles = content.findViewById(R.id.tv_title);
        mTvTimes = content.findViewById(R.id.tv_times);
        mTvLimit = content.findViewById(R.id.tv_limit);
        mTvTime = content.findViewById(R.id.tv_time);
        mTvArea = content.findViewById(R.id.tv_area);
        mTvFull =  content.findViewById(R.id.tv_full);
        LinearLayout mLlContent =  content.findViewById(R.id.ll_content);
        LinearLayout mLlAll =  content.findViewById(R.id.ll_all);

        // 拦截内容区域的点击，避免关闭弹窗
        mLlContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        // The outer layer fills the dialog, so a tap outside the content area closes it.
        mLlAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                mDiscountDialog.dismiss();
            }
        });


        mDiscountDialog.setContentView(content);
        // setContentView has already assigned layout params, which are then stretched to the full
        // screen width in pixels.
        ViewGroup.LayoutParams layoutParams = content.getLayoutParams();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        content.setLayoutParams(layoutParams);
        mDiscountDialog.setCancelable(true);
        mDiscountDialog.setCanceledOnTouchOutside(true);
    }


    /**
     * 兑换码成功
     */
    public void initSuccessDialog() {

        View view = LayoutInflater.from(DiscountActivity.this).inflate(R.layout.dialog_exchange_success, null, false);
        TextView tvCancel = view.findViewById(R.id.tv_cancel);
        TextView tvCommit = view.findViewById(R.id.tv_commit);

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissing the success dialog this way reopens an empty redeem dialog so the
                // user can enter another code.
                if (mAddDiscountDialog == null) {
                    initAddDiscountDialog();
                }
                etCode.setText("");
                if (!mAddDiscountDialog.isShowing())
                    mAddDiscountDialog.show();
                mSuccessDialog.dismiss();
            }
        });

        tvCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                mSuccessDialog.dismiss();

            }
        });


        mSuccessDialog = new AlertDialog.Builder(DiscountActivity.this)
                .setView(view)
                .create();
    }


    /**
     * 兑换码失败
     */
    public void initFailDialog() {

        View view = LayoutInflater.from(DiscountActivity.this).inflate(R.layout.dialog_exchange_unless, null, false);
        TextView tvCommit = view.findViewById(R.id.tv_commit);
        tvContent = view.findViewById(R.id.tv_content);

        tvCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                mFailDialog.dismiss();

            }
        });


        mFailDialog = new AlertDialog.Builder(DiscountActivity.this)
                .setView(view)
                .create();
    }






    /**
     * 清除过期优惠券
     */
    public void initCleanCoupon() {

        View view = LayoutInflater.from(DiscountActivity.this).inflate(R.layout.dialog_delete, null, false);
        TextView tvCommit = view.findViewById(R.id.tv_commit);
        TextView tvCancel = view.findViewById(R.id.tv_cancel);
        TextView tvTips = view.findViewById(R.id.tv_tips);
        tvTips.setText("是否确认清除过期优惠卷");
        tvCommit.setText("确认");
        tvCancel.setText("取消");


        tvCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The dialog closes first, then the presenter request starts; success triggers a
                // refresh and failure shows the fail dialog.
                mCleanCoupon.dismiss();
                mPresenter.cleanCoupon();

            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                mCleanCoupon.dismiss();

            }
        });

        mCleanCoupon = new AlertDialog.Builder(DiscountActivity.this)
                .setView(view)
                .create();
    }



    @Override
    public void initEvent() {

        mDiscountAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads the tapped row from the adapter's current data, so positions always match
                // what is on screen.
                DiscountResponse item = (DiscountResponse) mDiscountAdapter.getData().get(position);

                if (mDiscountDialog == null){
                  initDiscountDialog();
                }
                mTvPrice.setText(StringUtils.getValue(item.getPrice()));
                mTvTime.setText(StringUtils.getValue(item.getEndDate()));
                mTvTimes.setText(StringUtils.getValue(item.getEndDate()));

                mTvTitles.setText(StringUtils.getValue(item.getTitle()));
                // Shows the spend-threshold line only for coupons with a minimum; for example
                // lowerLimit 100 and price 10 give "满100减10".
                if (item.getIsReachLowerLimit()){
                    mTvFull.setVisibility(View.VISIBLE);
                    mTvFull.setText("满"+item.getLowerLimit()+"减"+item.getPrice());
                }else {
                    mTvFull.setVisibility(View.GONE);
                }
                if (item.isIsGeneral()){
                    mTvLimit.setText("全场通用");
                }else {
                    mTvLimit.setText("局部商品可用");
                }
                // The area line is shown only for region-limited coupons, built from the
                // restricted area text.
                if (item.getIsReachArea()){
                    mTvArea.setText("仅限"+StringUtils.getValue(item.getRestrictArea())+"地区使用");
                    mTvArea.setVisibility(View.VISIBLE);
                }else {
                    mTvArea.setVisibility(View.GONE);
                }

                if (!mDiscountDialog.isShowing())
                    mDiscountDialog.show();

            }
        });

        mDiscountUnlessAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });

        //添加优惠券
        mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {


                if (mAddDiscountDialog == null) {
                    initAddDiscountDialog();
                }
                // The code field is cleared on every open, so a reused dialog never shows the
                // previous entry.
                etCode.setText("");
                if (!mAddDiscountDialog.isShowing())
                    mAddDiscountDialog.show();

                // Returning false reports the menu click as not consumed.
                return false;
            }
        });

        mLlDisplayDiscount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Collapsing stores the current rows and empties the adapter; the header stays, so
                // only the coupon rows disappear and the arrow icon flips to point down.
                if (!isHide){

                    //清空列表 起到隐藏效果
                     mCurDiscount = mDiscountUnlessAdapter.getData();
                    mDiscountUnlessAdapter.setNewData(null);

                    Drawable drawable= ContextCompat.getDrawable(DiscountActivity.this,R.mipmap.ic_gray_down);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    mTvDisplayDiscount.setCompoundDrawables(null, null, drawable, null);
                }else {

                    // Expanding restores the stored rows and puts the footer back into the state
                    // loadMore recorded, since setNewData resets it.
                    mDiscountUnlessAdapter.setNewData(mCurDiscount);
                    if (loadMore){

                        mDiscountUnlessAdapter.loadMoreComplete();
                    }else {

                        mDiscountUnlessAdapter.loadMoreEnd(true);
                    }

                    Drawable drawable= ContextCompat.getDrawable(DiscountActivity.this,R.mipmap.ic_top);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    mTvDisplayDiscount.setCompoundDrawables(null, null, drawable, null);
                }

                isHide = !isHide;

            }
        });


        //刷新数据
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {

                // Load-more is turned off during a refresh and refresh is turned off during
                // load-more, so the two never run at the same time; each callback switches the
                // other back on.
                mDiscountUnlessAdapter.setEnableLoadMore(false);
                refresh();


            }
        });


        //加载更多
        mDiscountUnlessAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                mRefreshLayout.setEnableRefresh(false);
                load();  //加载数据

            }
        }, mRecycleDiscountUnless);

        //手动清除过期优惠券
        imgCleanCoupon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (mCleanCoupon == null){
                    initCleanCoupon();
                }
                if (!mCleanCoupon.isShowing()){
                    mCleanCoupon.show();
                }
            }
        });


    }
    //</editor-fold>

    //<editor-fold desc="自定义事件">

    /**
     * 刷新
     */
    public void refresh(){//置为第一页
        // Resets to the first page; discountUnlessList and noUnlessDiscountList use curPage == 1
        // to replace rather than append.
        curPage = 1;

        // A paged request for the main list and an unpaged one with zero page and size both go out
        // on each refresh.
        mPresenter.discountList(true, curPage, size);
        mPresenter.discountList(false, 0, 0);
    }

    /**
     * 加载
     */
    public void load(){//请求下一页

        // Example: after page 2 loads, curState is 2, so this asks for page 3; if page 3 fails,
        // curState stays 2 and the next scroll asks for page 3 again.
        curPage = curState + 1;
        mPresenter.discountList(true, curPage, size);

    }

    /**
     * view层成功回调事件
     */
    @Override
    public void discountList(List<DiscountResponse> baseResponse) {
        // The first result makes the header list's empty view visible, so later empty results show
        // it.
        if (empty.getVisibility() == View.GONE)
            empty.setVisibility(View.VISIBLE);

        mDiscountAdapter.setNewData(baseResponse);

    }

    @Override
    public void discountUnlessList(List<DiscountResponse> baseResponse) {

        //当前请求成功，置为当前状态
        curState = curPage;
        if (curPage == 1){
            //没有可用的优惠券
            if (baseResponse.size() == 0){
                if (mLlDisplayDiscount2.getVisibility() == View.VISIBLE)
                    mLlDisplayDiscount2.setVisibility(View.GONE);

            }else {

                if (mLlDisplayDiscount2.getVisibility() == View.GONE)
                    mLlDisplayDiscount2.setVisibility(View.VISIBLE);
            }



            // While collapsed, a fresh first page goes into mCurDiscount so expanding shows new
            // data, and the adapter stays empty.
            if (isHide) {
                mCurDiscount = baseResponse;
                mDiscountUnlessAdapter.setNewData(null);
            } else {
                mDiscountUnlessAdapter.setNewData(baseResponse);
            }
            //不足一页时没有更多数据
            if (baseResponse.size() < size) {
                loadMore = false;
                mDiscountUnlessAdapter.loadMoreEnd(true);
            }else {
                loadMore = true;
                mDiscountUnlessAdapter.setEnableLoadMore(true);
            }
            // Passing 0 ends the refresh animation at once.
            mRefreshLayout.finishRefresh(0);
        }else {

            // Later pages are appended to the rows already shown.
            mDiscountUnlessAdapter.addData(baseResponse);
            //不足一页时没有更多数据
            if (baseResponse.size() < size) {
                loadMore = false;
                mDiscountUnlessAdapter.loadMoreEnd(true);
            }else {
                loadMore = true;
                mDiscountUnlessAdapter.loadMoreComplete();
            }
            // Refresh was disabled in the load-more listener and is re-enabled once the page
            // arrives.
            mRefreshLayout.setEnableRefresh(true);
        }
    }

    @Override
    public void noDiscountList(String responses) {

        mDiscountAdapter.setNewData(null);

    }

    @Override
    public void noUnlessDiscountList(String responses) {

        // On a first-page failure the header toggle row is hidden, the list cleared and the
        // refresh ended; load-more stays enabled.
        if (curPage == 1){
            if (mLlDisplayDiscount2.getVisibility() == View.VISIBLE)
                mLlDisplayDiscount2.setVisibility(View.GONE);
            mDiscountUnlessAdapter.setNewData(null);
            mRefreshLayout.finishRefresh();
            loadMore = true;
            mDiscountUnlessAdapter.setEnableLoadMore(true);
        }else {

            loadMore = true;
            // curState is left unchanged, so retrying requests the same page; refresh is
            // re-enabled because it was turned off when loading began.
            mDiscountUnlessAdapter.loadMoreFail();
            mRefreshLayout.setEnableRefresh(true);

        }
    }

    @Override
    public void saveDiscount(String responses) {

        //兑换优惠券成功
        if (mSuccessDialog == null)
            initSuccessDialog();
        if (!mSuccessDialog.isShowing())
            mSuccessDialog.show();
        // Reloads both lists so the redeemed coupon appears.
        mRefreshLayout.autoRefresh();
    }

    @Override
    public void saveDiscountFail(String responses) {
        if (mFailDialog == null)
            initFailDialog();
        // initFailDialog must run first because it binds tvContent; the same dialog serves both
        // redeem and clean failures.
        tvContent.setText(responses);
        if (!mFailDialog.isShowing())
            mFailDialog.show();
    }

    @Override
    public void cleanCoupon(String responses) {

        // After expired coupons are cleared, both lists are fetched again.
        mRefreshLayout.autoRefresh();
    }

    @Override
    public void cleanCouponFail(String responses) {

        if (mFailDialog == null)
            initFailDialog();
        tvContent.setText(responses);
        if (!mFailDialog.isShowing())
            mFailDialog.show();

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
     * Called from the link in the header list's empty view and opens the coupon usage page.
     */
    public void onClick() {

        startActivity(DiscountDescActivity.class);

    }
}
