/*
 * Lists the evaluations of one order, whose id arrives as the "id" Intent extra, and lets the user
 * open an evaluation's pictures full screen. initView builds the list and triggers
 * pull-to-refresh, and the refresh listener from initEvent asks the presenter for the data. The
 * presenter answers through orderEvaluate or noOrderEvaluate. A failure hides the list behind a
 * retry panel, and the retry button restores the list and refreshes again.
 */
package com.welmenix.fumamall.feature.order.activity;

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
import com.welmenix.fumamall.bean.response.OrderEvaluateResponse;
import com.welmenix.fumamall.feature.order.adapter.OrderEvaluateAdapter;
import com.welmenix.fumamall.feature.order.contract.OrderEvaluateContract;
import com.welmenix.fumamall.feature.order.model.OrderEvaluateModel;
import com.welmenix.fumamall.feature.order.presenter.OrderEvaluatePresenter;
import com.welmenix.fumamall.widget.PictureExternalPreviewActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class OrderEvaluateActivity extends BaseActivity<OrderEvaluatePresenter, OrderEvaluateModel> implements OrderEvaluateContract.view {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.recycleview)
    RecyclerView mRecycleview;
    @BindView(R.id.btn_refresh_again)
    Button mBtnRefreshAgain;
    @BindView(R.id.ll_net_error)
    LinearLayout mLlNetError;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;

    /**
     * The order id, read from the Intent in initView and sent with every refresh request.
     */
    private String id;

    /**
     * The "no data" layout given to the adapter; it starts hidden and is first made visible by a
     * successful response.
     */
    private View emptyView;

    private OrderEvaluateAdapter mEvaluateAdapter;

    private List<OrderEvaluateResponse> list;

    @Override
    public int getLayoutId() {
        return R.layout.act_evaluate;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {

        id = getIntent().getStringExtra("id");

        setup("订单评价", R.mipmap.ic_black_left, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        list = new ArrayList<>();
        mEvaluateAdapter = new OrderEvaluateAdapter(list);
        mRecycleview.setLayoutManager(new LinearLayoutManager(this));

        // Inflated without a parent because the adapter places it. It stays hidden so the empty
        // layout does not show before the first response.
        emptyView = LayoutInflater.from(this).inflate(R.layout.empty_no_data, null, false);
        emptyView.setVisibility(View.GONE);
        mEvaluateAdapter.setEmptyView(emptyView);

        mRecycleview.setAdapter(mEvaluateAdapter);

        // Starts a refresh; the request itself is made by the refresh listener attached in
        // initEvent.
        mRefreshLayout.autoRefresh();
    }

    @Override
    public void initEvent() {

        mEvaluateAdapter.setOnClickListener(new OrderEvaluateAdapter.onClickListener() {
            @Override
            public void clickListener(int selPos, int position) {

                Intent intent = new Intent(OrderEvaluateActivity.this, PictureExternalPreviewActivity.class);
                // selPos picks the evaluation in the adapter's data and position picks the picture
                // within it; the preview receives that evaluation's whole URL list and opens at
                // position.
                intent.putExtra("previewSelectList", mEvaluateAdapter.getData().get(selPos).getPicUrlList());
                intent.putExtra("position", position);
                startActivity(intent);
            }
        });

        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                mPresenter.orderEvaluate(id);
            }
        });

        mBtnRefreshAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Undoes noOrderEvaluate: the list comes back and the error panel is hidden before
                // the refresh starts.
                if (emptyView.getVisibility() == View.VISIBLE) emptyView.setVisibility(View.GONE);
                mRefreshLayout.setVisibility(View.VISIBLE);
                mLlNetError.setVisibility(View.GONE);
                mRefreshLayout.autoRefresh();
            }
        });
    }

    @Override
    public void orderEvaluate(List<OrderEvaluateResponse> orderListBeen) {
        // The empty view is made visible only after a successful response, which keeps it from
        // showing during loading or after an error.
        if (emptyView.getVisibility() == View.GONE) emptyView.setVisibility(View.VISIBLE);
        mEvaluateAdapter.setNewData(orderListBeen);
        // finishRefresh(0) ends the refresh animation with no delay.
        mRefreshLayout.finishRefresh(0);
    }

    @Override
    public void noOrderEvaluate(String been) {
        // Clearing the data removes the items of any earlier successful load before the list is
        // hidden behind the error panel.
        mEvaluateAdapter.setNewData(null);
        mRefreshLayout.finishRefresh();
        mLlNetError.setVisibility(View.VISIBLE);
        mRefreshLayout.setVisibility(View.GONE);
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
