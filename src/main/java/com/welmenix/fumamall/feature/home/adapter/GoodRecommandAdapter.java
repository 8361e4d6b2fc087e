/*
 * Binds flash-sale product cards in two columns, each with a countdown either to the sale's start
 * or, once it has started, to its end. Remaining seconds are kept in the entity as strings, and
 * each timer tick writes them back, so a rebind after scrolling restarts from the current value
 * rather than the original. Timers are tied to view holders: a bind cancels the holder's old
 * timer, and each started timer is also put in countDownMap so finishTime can cancel them all.
 */
package com.welmenix.fumamall.feature.home.adapter;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.welmenix.fumamall.GlideApp;
import com.welmenix.fumamall.R;
import com.welmenix.fumamall.bean.response.GoodsDetailBean;
import com.welmenix.fumamall.utils.CommonUtils;
import com.welmenix.fumamall.utils.DeviceUtil;
import com.welmenix.fumamall.utils.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

/**
 * <p>Description: 首页秒杀商品 </p>
 */

public class GoodRecommandAdapter extends BaseQuickAdapter<GoodsDetailBean, SeckillGoodsViewHolder> {

    /**
     * Keyed by the hash of the holder's hour TextView, so a recycled holder overwrites its own
     * slot instead of adding a new one.
     */
    private SparseArray<CountDownTimer> countDownMap = new SparseArray<>();

    /**
     * Cancels every stored timer, which stops further ticks and the rebinds triggered by onFinish;
     * the timers stay in the map.
     */
    public void finishTime() {
        if (countDownMap != null) {
            Log.e("TAG", "size :  " + countDownMap.size());
            int length = countDownMap.size();
            for (int i = 0; i < length; i++) {
                CountDownTimer cdt = countDownMap.get(countDownMap.keyAt(i));
                if (cdt != null)
                    cdt.cancel();
            }
        }
    }

    public GoodRecommandAdapter(List<GoodsDetailBean> data) {
        super(R.layout.item_seckill_goods, data);
    }

    @Override
    protected void convert(final SeckillGoodsViewHolder holder, final GoodsDetailBean entity) {

        ViewGroup.LayoutParams params = holder.mProductImage.getLayoutParams();
        //再减去间距，除以2
        int width= (new DeviceUtil(mContext). getWidth()-mContext.getResources().getDimensionPixelOffset(R.dimen.activity_horizontal_margin)*3)/2;
        // Image height is 0.9 of the column width, so 492 px gives 442.
        params.height = (int)(width*0.9);
        holder.mProductImage.setLayoutParams(params);

        // Even positions are treated as the left column, with the full margin on the outside and
        // margin_8 toward the neighbour; odd positions mirror this.
        if (holder.getLayoutPosition() % 2 == 0) {
            holder.mContainer.setPadding(mContext.getResources().getDimensionPixelOffset(R.dimen.activity_horizontal_margin),
                    mContext.getResources().getDimensionPixelOffset(R.dimen.activity_horizontal_margin),
                    mContext.getResources().getDimensionPixelOffset(R.dimen.margin_8),
                    0);
        } else {
            holder.mContainer.setPadding(mContext.getResources().getDimensionPixelOffset(R.dimen.margin_8),
                    mContext.getResources().getDimensionPixelOffset(R.dimen.activity_horizontal_margin),
                    mContext.getResources().getDimensionPixelOffset(R.dimen.activity_horizontal_margin),
                    0);
        }

        // Cancelling first keeps a recycled holder from running two timers that write into the
        // same views.
        if (holder.countDownTimer != null) {
            holder.countDownTimer.cancel();
        }

        holder.mTvTitle.setText(StringUtils.getValue(entity.getName()));

        Typeface typeFace =Typeface.createFromAsset(mContext.getAssets(),"fonts/PFDinTextCondPro-Medium.ttf");

        holder.mTvPrice.setTypeface(typeFace);
        String price;
        if (TextUtils.isEmpty(entity.getMinimalPrice())){
            price=mContext.getString(R.string.rmb)+"0.00";
            CommonUtils.tranferText(mContext,holder.mTvPrice,price, R.style.style14, R.style.style20);
        }else
        {
            price=mContext.getString(R.string.rmb)+ CommonUtils.saveDecimal(entity.getMinimalPrice());
            CommonUtils.tranferText(mContext,holder.mTvPrice,price, R.style.style14, R.style.style20);
        }
        if (TextUtils.isEmpty(entity.getMarketPrice())){
            holder.mTvOldPrice.setText("");
        }else
        {
            holder.mTvOldPrice.setText(mContext.getString(R.string.rmb)+ CommonUtils.saveDecimal(entity.getMarketPrice()));
            holder.mTvOldPrice.setPaintFlags(holder.mTvOldPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }

        if (TextUtils.isEmpty(entity.getPreviewUrl())) {
            GlideApp.with(mContext).load(R.mipmap.ic_default).centerCrop().into(holder.mProductImage);
        } else {
            GlideApp.with(mContext).load(StringUtils.getValue(entity.getPreviewUrl())).placeholder(R.mipmap.ic_default).centerCrop().into(holder.mProductImage);

        }
        // A pending start takes precedence over the end countdown; parseLong throws if the value
        // is not numeric.
        if (entity.getStartDifferTime() != null && Long.parseLong(entity.getStartDifferTime()) > 0) {

                holder.mTvCountDownTitle.setText("距离开始还剩");
                holder.mllCountDown.setVisibility(View.VISIBLE);

                holder.countDownTimer = new CountDownTimer(Long.parseLong(entity.getStartDifferTime()) * 1000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Rounds up to whole seconds, so 59001 ms gives 60 and 59000 ms gives 59.
                        // The end moves down by the same amount as the start, which keeps their
                        // gap: start 60 and end 3660 with 59 remaining give end 3659. The end must
                        // be updated before the start because it reads the old start value.
                        long remaining = (millisUntilFinished + 999) / 1000;
                        if (entity.getEndDifferTime() != null) {
                            entity.setEndDifferTime((Long.parseLong(entity.getEndDifferTime()) - Long.parseLong(entity.getStartDifferTime()) + remaining) + "");
                        }
                        entity.setStartDifferTime(remaining + "");
                        holder.mTvCountDownHour.setText(CommonUtils.getCountTimeHour(millisUntilFinished));
                        holder.mTvCountDownMinute.setText(CommonUtils.getCountTimeMinute(millisUntilFinished));
                        holder.mTvCountDownSecond.setText(CommonUtils.getCountTimeSecond(millisUntilFinished));
                    }

                    @Override
                    public void onFinish() {
                        // Once the start is reached, the end becomes relative to now; for example,
                        // start 60 and end 3660 give 3600. A start of 0 sends the next bind to
                        // the end branch. parseLong throws if either value is null or not
                        // numeric.
                        entity.setEndDifferTime((Long.parseLong(entity.getEndDifferTime()) - Long.parseLong(entity.getStartDifferTime())) + "");
                        entity.setStartDifferTime("0");
                        notifyDataSetChanged();
                    }
                }.start();
            countDownMap.put(holder.mTvCountDownHour.hashCode(), holder.countDownTimer);


        } else if (entity.getEndDifferTime() != null && Long.parseLong(entity.getEndDifferTime()) >0) {

                holder.mTvCountDownTitle.setText("距离结束还剩");
                holder.mllCountDown.setVisibility(View.VISIBLE);

                holder.countDownTimer = new CountDownTimer(Long.parseLong(entity.getEndDifferTime()) * 1000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Stores the rounded-up remaining seconds, so a rebind resumes from here.
                        entity.setEndDifferTime(((millisUntilFinished + 999) / 1000) + "");
                        holder.mTvCountDownHour.setText(CommonUtils.getCountTimeHour(millisUntilFinished));
                        holder.mTvCountDownMinute.setText(CommonUtils.getCountTimeMinute(millisUntilFinished));
                        holder.mTvCountDownSecond.setText(CommonUtils.getCountTimeSecond(millisUntilFinished));
                    }

                    @Override
                    public void onFinish() {
                        // A null end falls through to the last branch on the next bind, which
                        // hides the countdown.
                        entity.setEndDifferTime(null);
                        notifyDataSetChanged();
                    }
                }.start();
            countDownMap.put(holder.mTvCountDownHour.hashCode(), holder.countDownTimer);
        } else {
            holder.mTvCountDownTitle.setText("");
            // INVISIBLE rather than GONE keeps the countdown's space, so cards with and without a
            // timer stay the same height.
            holder.mllCountDown.setVisibility(View.INVISIBLE);
        }
    }
}
