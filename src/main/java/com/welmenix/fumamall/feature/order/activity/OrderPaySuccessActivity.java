/*
 * Shows the result screen after an order is paid. It asks the presenter for the paid order's
 * consignee, phone, address and actual price using the "num" extra, and for a list of other goods
 * shown in a two-column grid. Both results come back through the view callbacks paySuccessInfo and
 * otherCommodity. Tapping a recommended item opens its goods detail. The two bottom buttons either
 * post a MainEvent and close, or open the order detail using the "id" extra and close.
 */
package com.welmenix.fumamall.feature.order.activity;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.welmenix.fumamall.R;
import com.welmenix.fumamall.base.BaseActivity;
import com.welmenix.fumamall.bean.MainEvent;
import com.welmenix.fumamall.bean.response.GoodsDetailBean;
import com.welmenix.fumamall.bean.response.PaySuccessInfo;
import com.welmenix.fumamall.feature.home.activity.GoodsDetailActivity;
import com.welmenix.fumamall.feature.home.adapter.GoodRecommandAdapter;
import com.welmenix.fumamall.feature.order.contract.PaySuccessContract;
import com.welmenix.fumamall.feature.order.model.PaySuccessModel;
import com.welmenix.fumamall.feature.order.presenter.PaySuccessPresenter;
import com.welmenix.fumamall.utils.CommonUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 支付成功
 */
public class OrderPaySuccessActivity extends BaseActivity<PaySuccessPresenter, PaySuccessModel> implements PaySuccessContract.view {
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.recycleview)
    RecyclerView mRecycleview;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_address_name)
    TextView mTvAddressName;
    @BindView(R.id.tv_address_phone)
    TextView mTvAddressPhone;
    @BindView(R.id.tv_address_detail)
    TextView mTvAddressDetail;
    @BindView(R.id.tv_price)
    TextView mTvPrice;
    @BindView(R.id.ll_content)
    LinearLayout mLlContent;
    @BindView(R.id.btn_return)
    Button mBtnReturn;
    @BindView(R.id.btn_order)
    Button mBtnOrder;
    private List<GoodsDetailBean> mGoodsDetailBeen;
    private GoodRecommandAdapter mGoodRecommandAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.act_pay_success;
    }

    @Override
    public void initPresenter() {
        // Hands this view and the model to the presenter, and the two presenter requests at the
        // end of initView depend on that.
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        setup("支付成功", R.mipmap.ic_black_left, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        mGoodsDetailBeen = new ArrayList<>();
        // Scrolling is turned off on the grid itself so it moves together with the surrounding
        // layout instead of scrolling on its own.
        mRecycleview.setNestedScrollingEnabled(false);
        // The adapter starts on an empty list, and otherCommodity later replaces its data through
        // setNewData.
        mGoodRecommandAdapter = new GoodRecommandAdapter(mGoodsDetailBeen);
        mRecycleview.setLayoutManager(new GridLayoutManager(this, 2));
        mRecycleview.setAdapter(mGoodRecommandAdapter);
        // The order number extra drives the payment summary, while the separate "id" extra is kept
        // for the order detail button.
        mPresenter.paySuccessInfo(getIntent().getStringExtra("num"));
        mPresenter.otherCommodity();
    }

    @Override
    public void initEvent() {
        mGoodRecommandAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads from the adapter's current data rather than mGoodsDetailBeen, because
                // setNewData swaps in the list received from the presenter; the item's oid becomes
                // the "id" extra.
                startActivity(new Intent(OrderPaySuccessActivity.this, GoodsDetailActivity.class)
                        .putExtra("id", ((GoodsDetailBean) mGoodRecommandAdapter.getData().get(position)).getOid()));
            }
        });
    }

    @Override
    public void paySuccessInfo(PaySuccessInfo resultBeen) {
        mTvAddressName.setText(resultBeen.getConsignees());
        mTvAddressPhone.setText(resultBeen.getMobileTel());
        mTvAddressDetail.setText(resultBeen.getDetailAddress());
        // The text is the currency prefix string followed by the real price as formatted by
        // CommonUtils.saveDecimal.
        mTvPrice.setText(getString(R.string.rmb) + CommonUtils.saveDecimal(resultBeen.getRealityPrice()));
    }

    @Override
    public void otherCommodity(List<GoodsDetailBean> bean) {
        // A null or empty list hides the whole recommendation block; otherwise the block is shown
        // and the grid gets the new list.
        if (bean == null || bean.size() == 0) {
            mLlContent.setVisibility(View.GONE);
        } else {
            mLlContent.setVisibility(View.VISIBLE);
            mGoodRecommandAdapter.setNewData(bean);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mGoodRecommandAdapter.finishTime();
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

    @OnClick({R.id.btn_order, R.id.btn_return})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_return:
                //返回首页
                EventBus.getDefault().post(new MainEvent(1));
                onBackPressed();
                break;
            case R.id.btn_order:
                //查看订单
                startActivity(new Intent(this, OrderDetailActivity.class)
                        .putExtra("id", getIntent().getStringExtra("id")));
                onBackPressed();
                break;
        }
    }
}
