/*
 * Shows the coupons that can apply to an order and lets the user pick one, pick none, or redeem a
 * new code. Each refresh sends the cart and price extras to the presenter, which answers through
 * discountOrderList with usable and unusable coupons. The usable list sits inside a header view of
 * the unusable list, so both scroll as one list. Picking a coupon or the no-coupon button returns
 * result code 11 with a "have" flag and closes the screen. Code redemption answers through
 * saveDiscount or saveDiscountFail, which show dialogs built on first need and then reused.
 */
package com.welmenix.fumamall.feature.shopping.activity;

import android.content.Intent;
import android.os.Parcelable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.welmenix.fumamall.R;
import com.welmenix.fumamall.base.BaseActivity;
import com.welmenix.fumamall.bean.response.DiscountOrderResponse;
import com.welmenix.fumamall.bean.response.DiscountResponse;
import com.welmenix.fumamall.feature.my.activity.DiscountDescActivity;
import com.welmenix.fumamall.feature.my.adapter.DiscountAdapter;
import com.welmenix.fumamall.feature.shopping.adapter.NonUseDiscountAdapter;
import com.welmenix.fumamall.feature.shopping.contract.DiscountContract;
import com.welmenix.fumamall.feature.shopping.model.DiscountModel;
import com.welmenix.fumamall.feature.shopping.presenter.DiscountPresenter;
import com.welmenix.fumamall.utils.CommonUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class ExchangeDiscountActivity extends BaseActivity<DiscountPresenter, DiscountModel> implements DiscountContract.view {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.recycle_discount_unuse)
    RecyclerView mRecycleDiscountUnuse;
    @BindView(R.id.btn_no_use)
    TextView mBtnNoUse;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.ll_deac)
    LinearLayout mLlDeac;
    /**
     * Lives in the inflated header view, not in the activity layout, so it is looked up by hand in
     * initView instead of being bound.
     */
    private RecyclerView mRecycleDiscount;
    /**
     * Starts as the adapter's backing list; discountOrderList later replaces the adapter data with
     * setNewData.
     */
    private List<DiscountResponse> mDiscount;
    private DiscountAdapter mDiscountAdapter;
    private List<DiscountResponse> mNonUseDiscount;
    private NonUseDiscountAdapter mNonUseDiscountAdapter;
    /**
     * This and the two result dialogs are built the first time they are needed, and the same
     * instance is shown on every later use.
     */
    private AlertDialog mAddDiscountDialog;
    /**
     * Header section for the unusable coupons, kept hidden until a response has at least one
     * unusable coupon.
     */
    private LinearLayout mLlNoUse;
    private AlertDialog mSuccessDialog;
    private AlertDialog mFailDialog;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    /**
     * Read once from the launching intent in initView and passed with every refresh request.
     */
    private String remessionPrice;
    private String remessionSinglePriceList;

    @Override
    public int getLayoutId() {
        return R.layout.act_exchange_discount;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        // Only these two extras are cached; the other request extras are read from the intent
        // again on each refresh.
        Intent intent = getIntent();
        if (intent != null) {
            remessionPrice = intent.getStringExtra("remessionPrice");
            remessionSinglePriceList = intent.getStringExtra("remessionSinglePriceList");
        }
        setup("优惠券", R.mipmap.ic_black_left, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mToolbar.inflateMenu(R.menu.menu_exchange);
        // Toolbar keeps a single menu listener, so whichever of this one and the one set in
        // initEvent is set last is the one that runs.
        mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                return false;
            }
        });
        mNonUseDiscount = new ArrayList<>();
        mDiscount = new ArrayList<>();
        View view = LayoutInflater.from(this).inflate(R.layout.head_exchange_discount, null, false);
        mNonUseDiscountAdapter = new NonUseDiscountAdapter(mNonUseDiscount);
        mRecycleDiscount = view.findViewById(R.id.recycle_discount);
        mLlNoUse = view.findViewById(R.id.ll_no_use);
        mLlNoUse.setVisibility(View.GONE);
        mRecycleDiscountUnuse.setLayoutManager(new LinearLayoutManager(this));
        // The header holds the usable coupon list, so usable coupons always scroll above the
        // unusable rows in the same list.
        mNonUseDiscountAdapter.addHeaderView(view);
        mRecycleDiscountUnuse.setAdapter(mNonUseDiscountAdapter);
        mDiscountAdapter = new DiscountAdapter(mDiscount);
        mRecycleDiscount.setLayoutManager(new LinearLayoutManager(this));
        mRecycleDiscount.setAdapter(mDiscountAdapter);
        // Starts the first load by firing the refresh listener, which calls the presenter; the
        // listener is registered in initEvent.
        mRefreshLayout.autoRefresh();
    }

    /**
     * Commit with an empty code only shows a toast and leaves the dialog open; otherwise the code
     * goes to the presenter, the keyboard is hidden and the dialog closes before any answer
     * arrives.
     */
    public void initAddDiscountDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_add_discount, null, false);
        TextView tvCancel = view.findViewById(R.id.tv_cancel);
        TextView tvCommit = view.findViewById(R.id.tv_commit);
        final EditText etCode = view.findViewById(R.id.et_code);
        etCode.setText("");
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAddDiscountDialog.dismiss();
            }
        });
        tvCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(etCode.getText().toString())) {
                    showErrorTip("请输入兑换码");
                } else {
                    mPresenter.saveDiscount(etCode.getText().toString());
                    CommonUtils.hideSoftInputFromWindow(ExchangeDiscountActivity.this, etCode);
                    mAddDiscountDialog.dismiss();
                }
            }
        });
        mAddDiscountDialog = new AlertDialog.Builder(this)
                .setView(view)
                .create();
    }

    /**
     * After a successful redemption, the cancel button reopens the code dialog for another code,
     * and commit reloads the coupon list so the new coupon appears.
     */
    public void initSuccessDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_exchange_success, null, false);
        TextView tvCancel = view.findViewById(R.id.tv_cancel);
        TextView tvCommit = view.findViewById(R.id.tv_commit);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The code dialog may not exist yet if the user never opened it from the menu.
                if (mAddDiscountDialog == null) {
                    initAddDiscountDialog();
                }
                if (!mAddDiscountDialog.isShowing()) {
                    mAddDiscountDialog.show();
                }
                mSuccessDialog.dismiss();
            }
        });
        tvCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRefreshLayout.autoRefresh();
                mSuccessDialog.dismiss();
            }
        });
        mSuccessDialog = new AlertDialog.Builder(this)
                .setView(view)
                .create();
    }

    /**
     * The failure dialog has one button, which only closes it.
     */
    public void initFailDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_exchange_unless, null, false);
        TextView tvCommit = view.findViewById(R.id.tv_commit);
        tvCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mFailDialog.dismiss();
            }
        });
        mFailDialog = new AlertDialog.Builder(this)
                .setView(view)
                .create();
    }

    @Override
    public void initEvent() {
        mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // The dialog is created once and reused; the isShowing check keeps a second tap
                // from showing it again while it is open.
                if (mAddDiscountDialog == null) {
                    initAddDiscountDialog();
                }
                if (!mAddDiscountDialog.isShowing()) {
                    mAddDiscountDialog.show();
                }
                // Returning false reports the click as not handled.
                return false;
            }
        });
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Cart ids, quantity, inventory, total price and city are re-read from the intent
                // on each refresh; the two remission values come from the fields set in initView.
                mPresenter.discountOrderList(getIntent().getStringExtra("cartIds"),
                        getIntent().getStringExtra("quantity"),
                        getIntent().getStringExtra("inventoryId"),
                        getIntent().getStringExtra("totalPrice"),
                        getIntent().getStringExtra("cityId"),
                        remessionPrice,
                        remessionSinglePriceList);
            }
        });
        mDiscountAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Result code 11 carries the chosen coupon under "entity" with have=true; the cast
                // needs DiscountResponse to be Parcelable. The coupon list has no header, so
                // position indexes getData directly.
                setResult(11, new Intent().putExtra("entity",
                        (Parcelable) mDiscountAdapter.getData().get(position)).putExtra("have", true));
                onBackPressed();
            }
        });
        mBtnNoUse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With have=false no "entity" extra is sent, so the caller must check "have"
                // before reading it.
                setResult(11, new Intent().putExtra("have", false));
                onBackPressed();
            }
        });
    }

    @Override
    public void discountList(List<DiscountResponse> baseResponse) {
    }

    @Override
    public void discountUnlessList(List<DiscountResponse> baseResponse) {
    }

    /**
     * Fills both lists from one response and then ends the pull-to-refresh animation.
     */
    @Override
    public void discountOrderList(DiscountOrderResponse responses) {
        mDiscountAdapter.setNewData(responses.getAvailableViews());
        // getInvalidViews must not be null here. When it is empty, the section is hidden and the
        // adapter data is cleared.
        if (responses.getInvalidViews().size() == 0) {
            mLlNoUse.setVisibility(View.GONE);
            mNonUseDiscountAdapter.setNewData(responses.getInvalidViews());
        } else {
            mLlNoUse.setVisibility(View.VISIBLE);
            mNonUseDiscountAdapter.setNewData(responses.getInvalidViews());
        }
        // A delay of 0 stops the refresh indicator at once.
        mRefreshLayout.finishRefresh(0);
    }

    @Override
    public void noDiscountList(String responses) {

    }

    @Override
    public void noUnlessDiscountList(String responses) {

    }

    /**
     * Shown only if it is not already on screen, so repeated answers do not stack dialogs.
     */
    @Override
    public void saveDiscount(String responses) {
        if (mSuccessDialog == null) {
            initSuccessDialog();
        }
        if (!mSuccessDialog.isShowing()) {
            mSuccessDialog.show();
        }
    }

    /**
     * Same lazy create-then-show pattern as the success dialog.
     */
    @Override
    public void saveDiscountFail(String responses) {
        if (mFailDialog == null) {
            initFailDialog();
        }
        if (!mFailDialog.isShowing()) {
            mFailDialog.show();
        }
    }

    @Override
    public void showLoading(String title) {
        // The title argument is not used; the base progress dialog is shown as is.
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

    @OnClick(R.id.tv_title)
    public void onClick() {
        // Tapping the title opens the coupon description screen.
        startActivity(DiscountDescActivity.class);
    }
}
