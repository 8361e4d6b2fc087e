/*
 * Binds flash-sale items to SeckillViewHolder rows and runs one CountDownTimer per row. Remaining
 * stock and the second offsets StartDifferTime and EndDifferTime decide the row's phase: it counts
 * down to the start, counts down to the end, or counts up from the end time. Timers write the
 * seconds left back into the bean, so a rebind resumes from the current value. When a phase ends,
 * the timer calls notifyDataSetChanged so convert picks the next branch. Every started timer is
 * kept in countDownMap, and finishTime cancels them all.
 */
package com.welmenix.fumamall.feature.home.adapter;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;

import com.welmenix.fumamall.GlideApp;
import com.welmenix.fumamall.R;
import com.welmenix.fumamall.bean.response.SecKillBean;
import com.welmenix.fumamall.utils.CommonUtils;
import com.welmenix.fumamall.utils.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

public class SecKillAdapter extends BaseQuickAdapter<SecKillBean, SeckillViewHolder> {

    /**
     * Keyed by the hash code of each row's countdown TextView, so rebinding the same holder
     * replaces its entry instead of adding one. It holds the timers that finishTime cancels.
     */
    private SparseArray<CountDownTimer> countDownMap = new SparseArray<>();

    public SecKillAdapter(@Nullable List<SecKillBean> data) {
        super(R.layout.item_seckill, data);
    }

    /**
     * Cancels every stored timer. Entries stay in the map, but a cancelled CountDownTimer fires no
     * further onTick or onFinish.
     */
    public void finishTime() {
        if (countDownMap != null) {
            Log.e("TAG", "size :  " + countDownMap.size());
            int length = countDownMap.size();
            // SparseArray is walked by index, using keyAt to fetch each stored timer.
            for (int i = 0; i < length; i++) {
                CountDownTimer cdt = countDownMap.get(countDownMap.keyAt(i));
                if (cdt != null) {
                    cdt.cancel();
                }
            }
        }
    }

    @Override
    protected void convert(final SeckillViewHolder holder, final SecKillBean entity) {
        String price;

        // The holder may be recycled from another item. Its old timer must stop first, or it would
        // keep writing that item's countdown into this row and into the old bean.
        if (holder.countDownTimer != null) {
            holder.countDownTimer.cancel();
        }

        holder.mTvTitle.setText(StringUtils.getValue(entity.getName()));

        Typeface typeFace = Typeface.createFromAsset(mContext.getAssets(), "fonts/PFDinTextCondPro-Medium.ttf");
        holder.mTvPrice.setTypeface(typeFace);

        // Both branches go through the same tranferText styling. An empty price falls back to the
        // currency symbol plus "0.00".
        if (TextUtils.isEmpty(entity.getMinimalPrice())) {
            price = mContext.getString(R.string.rmb) + "0.00";
            CommonUtils.tranferText(mContext, holder.mTvPrice, price, R.style.style14, R.style.style20);
        } else {
            price = mContext.getString(R.string.rmb) + CommonUtils.saveDecimal(entity.getMinimalPrice());
            CommonUtils.tranferText(mContext, holder.mTvPrice, price, R.style.style14, R.style.style20);
        }
        // One button serves as buy, remind, sold-out or ended, depending on the branch below. Its
        // taps reach the host's child-click listener.
        holder.addOnClickListener(R.id.btn_buy);
        if (TextUtils.isEmpty(entity.getMarketPrice())) {
            holder.mTvOldPrice.setText("");
        } else {
            holder.mTvOldPrice.setText(mContext.getString(R.string.rmb) + CommonUtils.saveDecimal(entity.getMarketPrice()));
            holder.mTvOldPrice.setPaintFlags(holder.mTvOldPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }
        if (TextUtils.isEmpty(entity.getPreviewUrl())) {
            GlideApp.with(mContext)
                    .load(R.mipmap.ic_default)
                    .centerCrop()
                    .into(holder.mIvProduct);
        } else {
            GlideApp.with(mContext)
                    .load(StringUtils.getValue(entity.getPreviewUrl()))
                    .placeholder(R.mipmap.ic_default)
                    .centerCrop()
                    .into(holder.mIvProduct);
        }
        // Zero remaining stock takes the sold-out look, with a grey "抢光了" button. The countdown
        // below still follows the start, end and ended phases.
        if (entity.getResidueInventory() == 0) {
            holder.mTvWaitStart.setVisibility(View.GONE);
            holder.mIvSoldOut.setVisibility(View.VISIBLE);
            holder.mBtnBuy.setBackgroundResource(R.drawable.shape_btn_sale_out);
            holder.mBtnBuy.setTextColor(ContextCompat.getColor(mContext, R.color.hint_color));
            holder.mBtnBuy.setText("抢光了");
            holder.mTvSoldOut.setVisibility(View.VISIBLE);
            holder.mRvSeckilling.setVisibility(View.GONE);


            // Offsets are decimal strings of seconds parsed with Long.parseLong, and a non-numeric
            // value throws NumberFormatException. A null start skips straight to the end-offset
            // check.
            if (entity.getStartDifferTime() != null && Long.parseLong(entity.getStartDifferTime()) > 0) {  //还没开始秒杀，还没到开始时间（秒数）
                holder.mTvCountDownTitle.setText("开始倒计时");
                // Seconds times 1000 gives the duration. A start offset of 90 runs 90000 ms with a
                // tick roughly every second.
                holder.countDownTimer = new CountDownTimer(Long.parseLong(entity.getStartDifferTime()) * 1000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Rounds up to whole seconds, so 89400 ms left gives (89400 + 999) / 1000
                        // = 90.
                        long left = (millisUntilFinished + 999) / 1000;
                        // Lowers the end offset by exactly as much as the start has dropped,
                        // keeping end minus start constant. For example, start 60, end 3660 and
                        // left 59 give 3660 - 60 + 59 = 3659. This must run before the next line
                        // overwrites start, because it reads the old start.
                        entity.setEndDifferTime(Long.parseLong(entity.getEndDifferTime()) - Long.parseLong(entity.getStartDifferTime()) + left + "");
                        entity.setStartDifferTime(left + "");
                        // The getCountTime helpers format the hour, minute and second parts of the
                        // remaining milliseconds.
                        holder.mTvCountDown.setText(CommonUtils.getCountTimeHour(millisUntilFinished) + " ：" + CommonUtils.getCountTimeMinute(millisUntilFinished) +
                                " ：" + CommonUtils.getCountTimeSecond(millisUntilFinished));
                    }

                    @Override
                    public void onFinish() {// 到了开始时间，    开始计算结束时间
                        // Both offsets are measured from the same moment, so the time left after
                        // the start is end minus start. For example, start 60 and end 3660 leave
                        // 3600 seconds. A start of "0" (as the server sends for a started sale)
                        // makes the next bind take the ending branch.
                        entity.setEndDifferTime(Long.parseLong(entity.getEndDifferTime()) - Long.parseLong(entity.getStartDifferTime()) + "");
                        entity.setStartDifferTime("0");
                        // Rebinding all rows sends this one back through convert. Since start is
                        // now "0", it takes the end-countdown branch.
                        notifyDataSetChanged();
                    }
                }.start();
                // Stored so finishTime can cancel it. The same TextView key overwrites this row's
                // previous entry.
                countDownMap.put(holder.mTvCountDown.hashCode(), holder.countDownTimer);

            } else if (entity.getEndDifferTime() != null && Long.parseLong(entity.getEndDifferTime()) > 0) {    // 已经到了开始时间， 正在秒杀ing
                holder.mTvCountDownTitle.setText("结束倒计时");
                // The duration comes from the end offset still held in the bean, whether it came
                // from the server or was written back by an earlier timer.
                holder.countDownTimer = new CountDownTimer(Long.parseLong(entity.getEndDifferTime()) * 1000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Writing the rounded-up seconds back lets a later rebind, for example
                        // after scrolling, restart from where the countdown stood.
                        entity.setEndDifferTime((millisUntilFinished + 999) / 1000 + "");
                        holder.mTvCountDown.setText(CommonUtils.getCountTimeHour(millisUntilFinished) + " ：" + CommonUtils.getCountTimeMinute(millisUntilFinished) +
                                " ：" + CommonUtils.getCountTimeSecond(millisUntilFinished));
                    }

                    @Override
                    public void onFinish() {
                        // A null end offset, with start already "0", makes both null-and-positive
                        // checks fail on the next bind, so the row lands in the ended branch.
                        entity.setEndDifferTime(null);
                        notifyDataSetChanged();
                    }
                }.start();
                countDownMap.put(holder.mTvCountDown.hashCode(), holder.countDownTimer);

            } else {    //结束时间已过
                    holder.mTvCountDownTitle.setText("秒杀已结束");
                    // The duration is the current epoch millis plus two days, so the timer keeps
                    // ticking about once a second for a very long time. onFinish does nothing.
                    holder.countDownTimer = new CountDownTimer(System.currentTimeMillis()+(1000*60*60*24*2), 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            // Elapsed time since the end, in ms: now minus the parsed end time.
                            // The display therefore counts up, and a sale that ended 90 s ago
                            // shows 90000 ms formatted as hours, minutes and seconds.
                            long hint = (System.currentTimeMillis()) - CommonUtils.getTimeLong(entity.getEndTime());
                            holder.mTvCountDown.setText(CommonUtils.getCountTimeHour(hint) + " ：" + CommonUtils.getCountTimeMinute(hint) +
                                    " ：" + CommonUtils.getCountTimeSecond(hint));
                        }
                        @Override
                        public void onFinish() {

                        }
                    }.start();
                    countDownMap.put(holder.mTvCountDown.hashCode(), holder.countDownTimer);
            }

        } else {    //没抢光
            // In stock but not started: the button becomes a remind toggle and the status text
            // says the sale has not begun.
            if (entity.getStartDifferTime() != null && Long.parseLong(entity.getStartDifferTime()) > 0) {  //还没开始秒杀，还没到开始时间（秒数）
                holder.mIvSoldOut.setVisibility(View.GONE);
                holder.mBtnBuy.setBackgroundResource(R.drawable.shape_btn_remind);
                holder.mBtnBuy.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                // Remind is compared as the string "true". Any other value, including null, shows
                // "设置提醒".
                if ("true".equals(entity.getRemind())) {
                    holder.mBtnBuy.setText("取消提醒");
                } else {
                    holder.mBtnBuy.setText("设置提醒");
                }
                holder.mTvWaitStart.setVisibility(View.VISIBLE);
                holder.mTvSoldOut.setVisibility(View.GONE);
                holder.mRvSeckilling.setVisibility(View.GONE);
                holder.mTvWaitStart.setText("秒杀未开始");
                holder.mTvCountDownTitle.setText("开始倒计时");
                // Same start countdown as the sold-out case, keeping end minus start constant
                // while it ticks.
                holder.countDownTimer = new CountDownTimer(Long.parseLong(entity.getStartDifferTime()) * 1000, 1000) {

                    @Override
                    public void onTick(long millisUntilFinished) {
                        long left = (millisUntilFinished + 999) / 1000;
                        entity.setEndDifferTime(Long.parseLong(entity.getEndDifferTime()) - Long.parseLong(entity.getStartDifferTime()) + left + "");
                        entity.setStartDifferTime(left + "");
                        holder.mTvCountDown.setText(CommonUtils.getCountTimeHour(millisUntilFinished) + " ：" + CommonUtils.getCountTimeMinute(millisUntilFinished) +
                                " ：" + CommonUtils.getCountTimeSecond(millisUntilFinished));
                    }

                    @Override
                    public void onFinish() {// 到了开始时间，    开始计算结束时间
                        entity.setEndDifferTime(Long.parseLong(entity.getEndDifferTime()) - Long.parseLong(entity.getStartDifferTime()) + "");
                        entity.setStartDifferTime("0");
                        notifyDataSetChanged();
                    }
                }.start();
                countDownMap.put(holder.mTvCountDown.hashCode(), holder.countDownTimer);
            } else if (entity.getEndDifferTime() != null && Long.parseLong(entity.getEndDifferTime()) > 0) { //已经到了开始时间， 还没到结束秒杀时间（秒数）
                holder.mIvSoldOut.setVisibility(View.GONE);
                holder.mBtnBuy.setBackgroundResource(R.drawable.shape_btn_buy);
                holder.mBtnBuy.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                holder.mBtnBuy.setText("立即抢购");
                holder.mTvWaitStart.setVisibility(View.GONE);
                holder.mTvSoldOut.setVisibility(View.GONE);
                holder.mRvSeckilling.setVisibility(View.VISIBLE);
                // Shows the remaining stock as "剩余N件", for example "剩余5件".
                holder.mTvLast.setText("剩余" + entity.getResidueInventory() + "件");
                // A sales-to-inventory ratio under 0.01 sets progress 0. Otherwise the ratio times
                // 100, cut to an int, becomes the progress.
                if (entity.getSeckillSales() / entity.getSeckillInventory() < 0.01) {
                    holder.mPbNum.setProgress(0);
                } else {
                    holder.mPbNum.setProgress((int) (entity.getSeckillSales() / entity.getSeckillInventory() * 100));
                }
                holder.mTvCountDownTitle.setText("结束倒计时");
                holder.countDownTimer = new CountDownTimer(Long.parseLong(entity.getEndDifferTime()) * 1000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Same write-back as in the sold-out branch, so a rebind resumes the end
                        // countdown from the current seconds.
                        entity.setEndDifferTime((millisUntilFinished + 999) / 1000 + "");
                        holder.mTvCountDown.setText(CommonUtils.getCountTimeHour(millisUntilFinished) + " ：" + CommonUtils.getCountTimeMinute(millisUntilFinished) +
                                " ：" + CommonUtils.getCountTimeSecond(millisUntilFinished));
                    }

                    @Override
                    public void onFinish() {
                        // Clearing the end offset moves the row to the ended branch on the refresh
                        // that follows.
                        entity.setEndDifferTime(null);
                        notifyDataSetChanged();
                    }
                }.start();
                countDownMap.put(holder.mTvCountDown.hashCode(), holder.countDownTimer);

            } else {    //结束时间到了
                // In stock but past the end: status "活动已结束" and an inert "已结束" button.
                holder.mTvWaitStart.setVisibility(View.VISIBLE);
                    holder.mTvWaitStart.setText("活动已结束");
                    holder.mIvSoldOut.setVisibility(View.GONE);
                    holder.mRvSeckilling.setVisibility(View.GONE);
                    holder.mBtnBuy.setBackgroundResource(R.drawable.shape_btn_end);
                    holder.mBtnBuy.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                    holder.mBtnBuy.setText("已结束");
                    holder.mTvCountDownTitle.setText("秒杀已结束");
                    holder.countDownTimer = new CountDownTimer((System.currentTimeMillis()+(1000*60*60*24*2))*1000, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            // Counts up from the parsed end time, the same way as the sold-out
                            // ended branch.
                            long hint = (System.currentTimeMillis()) - CommonUtils.getTimeLong(entity.getEndTime());
                            holder.mTvCountDown.setText(CommonUtils.getCountTimeHour(hint) + " ：" + CommonUtils.getCountTimeMinute(hint) +
                                    " ：" + CommonUtils.getCountTimeSecond(hint));
                        }

                        @Override
                        public void onFinish() {

                        }
                    }.start();
                    // Kept in the map like every other timer, so finishTime can stop this
                    // open-ended ticker too.
                    countDownMap.put(holder.mTvCountDown.hashCode(), holder.countDownTimer);


                }
            }
        }
    }
