/*
 * Binds flash-sale goods into a two-column grid: it sizes each image from the screen width, pads
 * each cell by column, shows prices, loads the image with Glide, and runs one CountDownTimer per
 * row, counting down either to the sale's start or to its end. Each timer writes the seconds it
 * has left back into the bean as a string, so a later bind restarts from the current value and not
 * the original one. When the start countdown finishes, the end countdown is shifted to match and
 * the list is rebound. Timers are kept in countDownMap so that finishTime can cancel them all.
 */
package com.welmenix.fumamall.feature.home.adapter;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.welmenix.fumamall.GlideApp;
import com.welmenix.fumamall.R;
import com.welmenix.fumamall.bean.response.BrowserRecordBean;
import com.welmenix.fumamall.utils.CommonUtils;
import com.welmenix.fumamall.utils.DeviceUtil;
import com.welmenix.fumamall.utils.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

public class GoodSecKillAdapter extends BaseQuickAdapter<BrowserRecordBean, SeckillGoodsViewHolder> {

    /**
     * Keyed by the hash code of the holder's hour TextView, so a recycled holder replaces its own
     * earlier entry instead of adding a second one.
     */
    private SparseArray<CountDownTimer> countDownMap = new SparseArray<>();//记录CountDownTimer

    //所有计时结束
    public void finishTime() {
        if (countDownMap != null) {
            Log.e("TAG", "size :  " + countDownMap.size());
            // Cancels the timers but leaves them in the map.
            int length = countDownMap.size();
            for (int i = 0; i < length; i++) {
                CountDownTimer cdt = countDownMap.get(countDownMap.keyAt(i));
                if (cdt != null) {
                    cdt.cancel();
                }
            }
        }
    }

    public GoodSecKillAdapter(@Nullable List<BrowserRecordBean> data) {
        super(R.layout.item_seckill_goods, data);

    }

    @Override
    protected void convert(final SeckillGoodsViewHolder holder, final BrowserRecordBean entity) {
        //图片尺寸
        ViewGroup.LayoutParams params = holder.mProductImage.getLayoutParams();
        // The screen width minus three horizontal margins is split over two columns, and the image
        // is 90% as tall as that width. Example: for 1080 px and a 32 px margin, (1080 - 96) / 2 =
        // 492, and the height becomes 442.
        int width = (new DeviceUtil(mContext).getWidth()
                - mContext.getResources().getDimensionPixelOffset(R.dimen.activity_horizontal_margin) * 3) / 2;
        params.height = (int) (width * 0.9);
        holder.mProductImage.setLayoutParams(params);
        // Even positions take the full margin on the left and 8 on the right. Odd positions mirror
        // this, so the inner gap is made of two small paddings.
        if (holder.getLayoutPosition() % 2 == 0) {
            holder.mContainer.setPadding(mContext.getResources().getDimensionPixelOffset(R.dimen.activity_horizontal_margin),
                    mContext.getResources().getDimensionPixelOffset(R.dimen.activity_horizontal_margin),
                    mContext.getResources().getDimensionPixelOffset(R.dimen.margin_8), 0);
        } else {
            holder.mContainer.setPadding(mContext.getResources().getDimensionPixelOffset(R.dimen.margin_8),
                    mContext.getResources().getDimensionPixelOffset(R.dimen.activity_horizontal_margin),
                    mContext.getResources().getDimensionPixelOffset(R.dimen.activity_horizontal_margin), 0);
        }
        // The holder is recycled, so its old timer must stop first. Otherwise it would keep
        // writing another item's countdown into these views.
        if (holder.countDownTimer != null) {
            holder.countDownTimer.cancel();
        }
        holder.mTvTitle.setText(StringUtils.getValue(entity.getName()));
        //字体
        Typeface typeFace = Typeface.createFromAsset(mContext.getAssets(), "fonts/PFDinTextCondPro-Medium.ttf");
        holder.mTvPrice.setTypeface(typeFace);
        //价格
        if (TextUtils.isEmpty(entity.getMinimalPrice())) {
            String price = mContext.getString(R.string.rmb) + "0.00";
            CommonUtils.tranferText(mContext, holder.mTvPrice, price, R.style.style12, R.style.style14);
        } else {
            String price = mContext.getString(R.string.rmb) +
                    CommonUtils.saveDecimal(entity.getMinimalPrice());
            CommonUtils.tranferText(mContext, holder.mTvPrice, price, R.style.style12, R.style.style14);
        }

        //划线
        if (TextUtils.isEmpty(entity.getMarketPrice())) {
            holder.mTvOldPrice.setText("");
        } else {
            holder.mTvOldPrice.setText(mContext.getString(R.string.rmb) +
                    CommonUtils.saveDecimal(entity.getMarketPrice()));
            holder.mTvOldPrice.setPaintFlags(holder.mTvOldPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }
        if (TextUtils.isEmpty(entity.getPreviewUrl())) {
            GlideApp.with(mContext).load(R.mipmap.ic_default).centerCrop().into(holder.mProductImage);
        } else {
            GlideApp.with(mContext).load(StringUtils.getValue(entity.getPreviewUrl()))
                    .placeholder(R.mipmap.ic_default)
                    .centerCrop().into(holder.mProductImage);
        }

        if (TextUtils.isEmpty(entity.getPreviewUrl())) {
            GlideApp.with(mContext).load(R.mipmap.ic_default).centerCrop().into(holder.mProductImage);
        } else {
            GlideApp.with(mContext).load(StringUtils.getValue(entity.getPreviewUrl()))
                    .placeholder(R.mipmap.ic_default)
                    .centerCrop().into(holder.mProductImage);
        }

        // The start countdown takes priority. Both values are counts of seconds held as strings.
        if (entity.getStartDifferTime() != null && Long.parseLong(entity.getStartDifferTime()) > 0) {
            holder.mTvCountDownTitle.setText("距离开始还剩");
            holder.mllCountDown.setVisibility(View.VISIBLE);

            // Seconds are turned into milliseconds, and the timer ticks once per second.
            holder.countDownTimer = new CountDownTimer(Long.parseLong(entity.getStartDifferTime()) * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Rounds up to whole seconds: 4,200 ms gives (4200 + 999) / 1000 = 5. The
                    // seconds passed since the stored value are also taken off the end time, so
                    // both fields move together. Example: with 10 stored and 9 left, 1 second has
                    // passed, and the end drops by 1.
                    long left = (millisUntilFinished + 999) / 1000;
                    long passed = Long.parseLong(entity.getStartDifferTime()) - left;
                    entity.setStartDifferTime("" + left);
                    if (entity.getEndDifferTime() != null) {
                        entity.setEndDifferTime("" + (Long.parseLong(entity.getEndDifferTime()) - passed));
                    }
                    holder.mTvCountDownHour.setText(CommonUtils.getCountTimeHour(millisUntilFinished));
                    holder.mTvCountDownMinute.setText(CommonUtils.getCountTimeMinute(millisUntilFinished));
                    holder.mTvCountDownSecond.setText(CommonUtils.getCountTimeSecond(millisUntilFinished));
                }

                @Override
                public void onFinish() {
                    // At the final tick the start value is usually 1. That last second is taken
                    // off the end time, so 3601 becomes 3600.
                    entity.setEndDifferTime("" + (Long.parseLong(entity.getEndDifferTime()) - Long.parseLong(entity.getStartDifferTime())));
                    // A start time of 0 makes the next bind take the end-countdown branch.
                    entity.setStartDifferTime("0");
                    // Rebinding everything restarts this item on the end branch with the adjusted
                    // end time.
                    notifyDataSetChanged();
                }
            }.start();
            // Recorded so that finishTime can cancel it.
            countDownMap.put(holder.mTvCountDownHour.hashCode(), holder.countDownTimer);
        } else if (entity.getEndDifferTime() != null && Long.parseLong(entity.getEndDifferTime()) > 0) {
            holder.mTvCountDownTitle.setText("距离结束还剩");
            holder.mllCountDown.setVisibility(View.VISIBLE);
            holder.countDownTimer = new CountDownTimer(Long.parseLong(entity.getEndDifferTime()) * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Stores the rounded-up seconds left, so a rebind resumes from here.
                    entity.setEndDifferTime("" + ((millisUntilFinished + 999) / 1000));
                    holder.mTvCountDownHour.setText(CommonUtils.getCountTimeHour(millisUntilFinished));
                    holder.mTvCountDownMinute.setText(CommonUtils.getCountTimeMinute(millisUntilFinished));
                    holder.mTvCountDownSecond.setText(CommonUtils.getCountTimeSecond(millisUntilFinished));
                }

                @Override
                public void onFinish() {
                    // A null end time sends the next bind to the last branch, which hides the
                    // countdown.
                    entity.setEndDifferTime(null);
                    notifyDataSetChanged();
                }
            }.start();
            countDownMap.put(holder.mTvCountDownHour.hashCode(), holder.countDownTimer);
        } else {
            holder.mTvCountDownTitle.setText("");
            // INVISIBLE keeps the layout space, so cells with and without a countdown stay the
            // same height.
            holder.mllCountDown.setVisibility(View.INVISIBLE);
        }


    }
}
