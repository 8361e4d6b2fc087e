/*
 * Shows one points-exchange record together with its shipping details and a list of freight
 * entries. initView sets up an empty adapter and asks the presenter for the record whose id
 * arrived in the "id" intent extra. The presenter answers through covertDetail, which fills the
 * header fields and then either hides the freight block or hands the entries to the adapter.
 * Loading and error callbacks go to the base class's progress dialog and short toast.
 */
package com.welmenix.fumamall.feature.my.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.welmenix.fumamall.GlideApp;
import com.welmenix.fumamall.R;
import com.welmenix.fumamall.base.BaseActivity;
import com.welmenix.fumamall.bean.response.ConvertDetailBean;
import com.welmenix.fumamall.feature.my.adapter.ExchangeDetailAdapter;
import com.welmenix.fumamall.feature.my.contract.CovertDetailContract;
import com.welmenix.fumamall.feature.my.model.CovertDetailModel;
import com.welmenix.fumamall.feature.my.preseenter.CovertDetailPresenter;
import com.welmenix.fumamall.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * View side of CovertDetailContract; the presenter and model types named here are what
 * BaseActivity provides as mPresenter and mModel.
 */
public class ExchangeDetailActivity extends BaseActivity<CovertDetailPresenter, CovertDetailModel> implements CovertDetailContract.view {


    @BindView(R.id.btn_return)
    Button mBtnReturn;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.recycle)
    RecyclerView mRecycle;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.tv_score)
    TextView mTvScore;
    @BindView(R.id.tv_titles)
    TextView mTvTitles;
    @BindView(R.id.iv_product)
    ImageView mIvProduct;
    @BindView(R.id.tv_num)
    TextView mTvNum;
    @BindView(R.id.tv_status)
    TextView mTvStatus;
    @BindView(R.id.tv_address)
    TextView mTvAddress;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_tel)
    TextView mTvTel;
    @BindView(R.id.ll_freight)
    LinearLayout mLlFreight;
    private ExchangeDetailAdapter mExchangeDetailAdapter;
    /**
     * Only the adapter's starting data; covertDetail later replaces the adapter's contents with
     * setNewData instead of filling this list.
     */
    private List<ConvertDetailBean.ResultEntity.DataEntity> mDataEntities;
    /**
     * Record id from the caller's "id" extra, or null when none was put; it is passed to the
     * presenter unchecked.
     */
    private String id;

    @Override
    public int getLayoutId() {
        return R.layout.act_exchange_detail;
    }

    @Override
    public void initPresenter() {
        // Gives the presenter this view and the model; the covertDetail request in initView relies
        // on this wiring being in place.
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        setup("兑换详情", R.mipmap.ic_black_left, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mDataEntities = new ArrayList<>();
        mExchangeDetailAdapter = new ExchangeDetailAdapter(mDataEntities);
        mRecycle.setLayoutManager(new LinearLayoutManager(this));
        // With nested scrolling off, the list does not scroll on its own and moves with whatever
        // parent scrolls the page.
        mRecycle.setNestedScrollingEnabled(false);
        mRecycle.setAdapter(mExchangeDetailAdapter);
        id = getIntent().getStringExtra("id");
        mPresenter.covertDetail(id);
    }

    @Override
    public void initEvent() {

        mBtnReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The return button opens the score mall screen instead of going back.
                startActivity(ScoreMallActivity.class);
            }
        });


    }

    @Override
    public void covertDetail(ConvertDetailBean responses) {
        ConvertDetailBean.ConvertRecordEntity entity = responses.getConvertRecord();
        mTvTitles.setText(StringUtils.getValue(entity.getCommodityName()));
        mTvTime.setText(StringUtils.getValue(entity.getConvertTime()));
        mTvScore.setText(StringUtils.getValue(entity.getConvertIntegral()));
        // A null or empty preview URL loads the default image directly; otherwise the default only
        // shows as a placeholder while the URL loads.
        if (TextUtils.isEmpty(entity.getPreviewUrl())) {
            GlideApp.with(mContext).load(R.mipmap.ic_default).into(mIvProduct);
        } else {
            GlideApp.with(mContext).load(entity.getPreviewUrl()).placeholder(R.mipmap.ic_default).into(mIvProduct);
        }
        mTvNum.setText(StringUtils.getValue(entity.getOrderNo()));
        // Codes "1", "2" and "3" map to succeeded, under review and failed; comparing from the
        // literal side lets a null flag match nothing, and any other value leaves the status text
        // untouched.
        if ("1".equals(entity.getStateFlag())) {
            mTvStatus.setText("兑换成功");
        } else if ("2".equals(entity.getStateFlag())) {
            mTvStatus.setText("审核中");
        } else if ("3".equals(entity.getStateFlag())) {
            mTvStatus.setText("兑换失败");
        }
        mTvAddress.setText(StringUtils.getValue(entity.getDetailAddress()));
        mTvName.setText(StringUtils.getValue(entity.getConsignees()));
        mTvTel.setText(StringUtils.getValue(entity.getMobileTel()));


        // A missing result, null data or an empty list hides the freight block and clears the
        // adapter.
        if (responses.getResult() == null || responses.getResult().getData() == null || responses.getResult().getData().size() == 0) {
            mLlFreight.setVisibility(View.GONE);
            mExchangeDetailAdapter.setNewData(null);
        } else {
            mLlFreight.setVisibility(View.VISIBLE);
            // Only the first entry is set to item type 1; the others keep the type they arrived
            // with.
            responses.getResult().getData().get(0).setItemType(1);
            mExchangeDetailAdapter.setNewData(responses.getResult().getData());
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
