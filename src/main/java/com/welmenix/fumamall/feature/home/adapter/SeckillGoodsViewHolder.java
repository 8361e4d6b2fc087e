/*
 * Row holder for a flash-sale goods layout. ButterKnife.bind fills its fields with the hour,
 * minute and second countdown TextViews, the image, title, prices and containers. The holder also
 * carries a public CountDownTimer slot for the row's timer.
 */
package com.welmenix.fumamall.feature.home.adapter;

import android.os.CountDownTimer;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welmenix.fumamall.R;
import com.chad.library.adapter.base.BaseViewHolder;

public class SeckillGoodsViewHolder extends BaseViewHolder {

    @BindView(R.id.tv_count_down_hour)
    TextView mTvCountDownHour;
    @BindView(R.id.tv_count_down_minute)
    TextView mTvCountDownMinute;
    @BindView(R.id.tv_count_down_second)
    TextView mTvCountDownSecond;
    @BindView(R.id.product_image)
    ImageView mProductImage;
    @BindView(R.id.rl_content)
    RelativeLayout mRlContent;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_price)
    TextView mTvPrice;
    @BindView(R.id.tv_old_price)
    TextView mTvOldPrice;
    @BindView(R.id.content)
    CardView mContent;
    @BindView(R.id.container)
    FrameLayout mContainer;
    @BindView(R.id.ll_count_down)
    LinearLayout mllCountDown;
    @BindView(R.id.tv_count_down_title)
    TextView mTvCountDownTitle;


    /**
     * Not bound to a view. It stays null until code assigns a timer.
     */
    public CountDownTimer countDownTimer;


    public SeckillGoodsViewHolder(View view) {
        super(view);
        // Binding right after super means every field is set before any bind step reads it. A
        // missing or mistyped view makes construction fail.
        ButterKnife.bind(this, view);
    }

}
