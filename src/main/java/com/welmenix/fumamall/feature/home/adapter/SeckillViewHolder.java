/*
 * Row holder for SecKillAdapter. ButterKnife.bind fills the image, sold-out, title, price,
 * buy-button, status, progress, stock and countdown views. The public countDownTimer field keeps
 * the timer currently driving this row.
 */
package com.welmenix.fumamall.feature.home.adapter;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welmenix.fumamall.R;
import com.chad.library.adapter.base.BaseViewHolder;

public class SeckillViewHolder extends BaseViewHolder {
    @BindView(R.id.iv_product_image)
    ImageView mIvProduct;
    @BindView(R.id.iv_sold_out)
    ImageView mIvSoldOut;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_price)
    TextView mTvPrice;
    @BindView(R.id.tv_old_price)
    TextView mTvOldPrice;
    @BindView(R.id.btn_buy)
    Button mBtnBuy;
    @BindView(R.id.tv_wait_start)
    TextView mTvWaitStart;
    @BindView(R.id.tv_sold_out)
    TextView mTvSoldOut;
    @BindView(R.id.pb_num)
    ProgressBar mPbNum;
    @BindView(R.id.tv_last)
    TextView mTvLast;
    @BindView(R.id.tv_count_down)
    TextView mTvCountDown;

    /**
     * Assigned in every branch of SecKillAdapter.convert and cancelled at the start of the next
     * convert on this holder. It is null for a fresh holder.
     */
    public CountDownTimer countDownTimer;
    
    /**
     * Visible only in the adapter's in-stock, live-sale branch and hidden in every other branch.
     */
    @BindView(R.id.rv_seckilling)
    RelativeLayout mRvSeckilling;
    @BindView(R.id.tv_count_down_title)
    TextView mTvCountDownTitle;

    public SeckillViewHolder(View view) {
        super(view);
        // Binding in the constructor guarantees the fields are set before the adapter's convert
        // reads them.
        ButterKnife.bind(this, view);
    }
}
