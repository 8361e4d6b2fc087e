/*
 * Shows one points-exchange record that has no shipping address or freight list;
 * ExchangeRecordActivity opens it for any record whose type flag is not 2. initView reads the "id"
 * extra and asks the presenter for that record. The presenter answers through covertDetail, which
 * fills the name, order number, time, points, image and status. Loading and error callbacks go to
 * the base class's progress dialog and short toast.
 */
package com.welmenix.fumamall.feature.my.activity;

import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.welmenix.fumamall.GlideApp;
import com.welmenix.fumamall.R;
import com.welmenix.fumamall.base.BaseActivity;
import com.welmenix.fumamall.bean.response.ConvertDetailBean;
import com.welmenix.fumamall.feature.my.contract.CovertDetailContract;
import com.welmenix.fumamall.feature.my.model.CovertDetailModel;
import com.welmenix.fumamall.feature.my.preseenter.CovertDetailPresenter;
import com.welmenix.fumamall.utils.StringUtils;

/**
 * Uses the same presenter, model and contract as ExchangeDetailActivity, so both screens receive
 * the same ConvertDetailBean.
 */
public class ExchangeDiscountDetailActivity extends BaseActivity<CovertDetailPresenter, CovertDetailModel> implements CovertDetailContract.view {


    @BindView(R.id.btn_return)
    Button mBtnReturn;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.tv_score)
    TextView mTvScore;
    @BindView(R.id.iv_product)
    ImageView mIvProduct;
    @BindView(R.id.tv_num)
    TextView mTvNum;
    @BindView(R.id.tv_status)
    TextView mTvStatus;
    @BindView(R.id.tv_name)
    TextView mTvName;
    /**
     * Record id from the caller's "id" extra, or null when none was put.
     */
    private String id;

    @Override
    public int getLayoutId() {
        return R.layout.act_exchange_discount_detail;
    }

    @Override
    public void initPresenter() {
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
        // The id is read before the request because covertDetail sends exactly this value.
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
        // The commodity name goes into mTvName on this screen.
        mTvName.setText(StringUtils.getValue(entity.getCommodityName()));
        mTvNum.setText(StringUtils.getValue(entity.getOrderNo()));
        mTvTime.setText(StringUtils.getValue(entity.getConvertTime()));
        mTvScore.setText(StringUtils.getValue(entity.getConvertIntegral()));
        // A null or empty preview URL loads the default image; otherwise the default is a
        // placeholder while the URL loads.
        if (TextUtils.isEmpty(entity.getPreviewUrl())) {
            GlideApp.with(mContext).load(R.mipmap.ic_default).into(mIvProduct);
        } else {
            GlideApp.with(mContext).load(entity.getPreviewUrl()).placeholder(R.mipmap.ic_default).into(mIvProduct);
        }
        // "1", "2" and "3" become succeeded, under review and failed; any other flag, null
        // included, leaves the status text as it was.
        if ("1".equals(entity.getStateFlag())) {
            mTvStatus.setText("兑换成功");
        } else if ("2".equals(entity.getStateFlag())) {
            mTvStatus.setText("审核中");
        } else if ("3".equals(entity.getStateFlag())) {
            mTvStatus.setText("兑换失败");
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
