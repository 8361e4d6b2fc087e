/*
 * Shows commodity cards in a RecyclerView whose item count is the list size times 300, so it
 * scrolls as if endless; each position maps back to a data index by modulo. Each bind cancels the
 * holder's previous CountDownTimer. For a seckill item with time left, it then starts a one-second
 * countdown to the sale start or end. The remaining seconds are written back into the entity, so a
 * later bind resumes from there. When a timer finishes it rewrites the entity and posts a rebind
 * of that row. Timers are also kept in countDownMap so finishTime can cancel them all.
 */
package com.welmenix.fumamall.feature.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welmenix.fumamall.GlideApp;
import com.welmenix.fumamall.R;
import com.welmenix.fumamall.bean.response.CommodityResponse;
import com.welmenix.fumamall.feature.home.activity.GoodsDetailActivity;
import com.welmenix.fumamall.utils.CommonUtils;
import com.welmenix.fumamall.utils.StringUtils;

import java.util.List;

/**
 * 精品推荐适配器
 */
public class SuperiorProductsAdapter extends RecyclerView.Adapter<SuperiorProductsAdapter.ViewHolder> {


    /**
     * Repeat factor for getItemCount; the data list is cycled this many times.
     */
    private final int MULTIPLE_COUNT = 300;
    private Context mContext;
    private List<CommodityResponse.CommodityViewListEntity> data;

    /**
     * Timers keyed per holder, filled in onBindViewHolder and read by finishTime.
     */
    private SparseArray<CountDownTimer> countDownMap;
    /**
     * Set in onAttachedToRecyclerView and used by row clicks to scroll; null until the adapter is
     * attached.
     */
    private RecyclerView parentRecycler;

    public SuperiorProductsAdapter(List<CommodityResponse.CommodityViewListEntity> data) {
        this.data = data;
        countDownMap = new SparseArray<>();
    }

    /**
     * 结束倒计时
     */
    public void finishTime() {
        // Cancels every registered timer but leaves the entries in the map; a later bind can still
        // start new ones.
        if (countDownMap != null) {
            Log.e("TAG", "size :  " + countDownMap.size());
            int length = countDownMap.size();
            for (int i = 0; i < length; i++) {
                CountDownTimer cdt = countDownMap.get(countDownMap.keyAt(i));
                if (cdt != null) {
                    cdt.cancel();
                }
            }
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Keeps the hosting list so ViewHolder.onClick can call smoothScrollToPosition on it.
        this.parentRecycler = recyclerView;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_superior_product, parent, false);
        // The context is taken from the parent at creation time; binds, image loads and the detail
        // click all use it.
        mContext = parent.getContext();

        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Maps the repeated position to a data index: with 4 items, positions 1, 5 and 1201 all
        // show item 1.
        position = position % data.size();
        final CommodityResponse.CommodityViewListEntity entity = data.get(position);

        // A recycled holder may still own a timer for its old item; cancelling it stops that timer
        // writing into this row's views.
        if (holder.countDownTimer != null) {
            holder.countDownTimer.cancel();
        }

        // Countdown state comes from two second strings on the entity. A positive start counts
        // down to the sale opening, a positive end counts down to its close, and otherwise the
        // strip is hidden.
        if (entity.isIsSeckill()) {
            //判断状态时间状态
            if (entity.getStartDifferTime() != null && Long.parseLong(entity.getStartDifferTime()) > 0) {
                holder.mllSecKill.setVisibility(View.VISIBLE);
                holder.mTvCount.setText("距开始还剩:");
                // Runs for startDifferTime seconds and ticks once per second.
                holder.countDownTimer = new CountDownTimer(Long.parseLong(entity.getStartDifferTime()) * 1000L, 1000L) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Rounds remaining milliseconds up to whole seconds: 4500 ms gives 5.
                        long left = (millisUntilFinished + 999) / 1000;
                        // Moves the end time by the same amount as the start, keeping their gap
                        // fixed. Start 60 and end 3660 with left 59 give end 3659.
                        entity.setEndDifferTime(Long.parseLong(entity.getEndDifferTime()) - Long.parseLong(entity.getStartDifferTime()) + left + "");
                        // Storing the rounded remainder lets a rebind start a fresh timer from
                        // where this one is.
                        entity.setStartDifferTime(left + "");
                        holder.mTvHour.setText(CommonUtils.getCountTimeHour(millisUntilFinished));
                        holder.mTvMinute.setText(CommonUtils.getCountTimeMinute(millisUntilFinished));
                        holder.mTvSecond.setText(CommonUtils.getCountTimeSecond(millisUntilFinished));
                    }

                    @Override
                    public void onFinish() {
                        // When the sale opens, the end time is rebased to that moment. Start 60
                        // and end 3660 leave 3600 seconds. A start time of 0 makes the next bind
                        // take the end branch.
                        entity.setEndDifferTime((Long.parseLong(entity.getEndDifferTime()) - Long.parseLong(entity.getStartDifferTime())) + "");
                        entity.setStartDifferTime("0");
                        // The rebind reads the updated entity and so enters the end countdown
                        // branch.
                        specialUpdate(holder);
                    }
                }.start();

                // Keyed by the hour view's hash code, so rebinding the same holder replaces its
                // entry instead of adding a new one.
                countDownMap.put(holder.mTvHour.hashCode(), holder.countDownTimer);

            } else if (entity.getEndDifferTime() != null && Long.parseLong(entity.getEndDifferTime()) > 0) {
                holder.mllSecKill.setVisibility(View.VISIBLE);
                holder.mTvCount.setText("距结束还剩:");
                // Counts down over endDifferTime seconds, again in one-second ticks.
                holder.countDownTimer = new CountDownTimer(Long.parseLong(entity.getEndDifferTime()) * 1000L, 1000L) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Stores the rounded-up remaining seconds so a rebind resumes the end
                        // countdown.
                        entity.setEndDifferTime((millisUntilFinished + 999) / 1000 + "");
                        holder.mTvHour.setText(CommonUtils.getCountTimeHour(millisUntilFinished));
                        holder.mTvMinute.setText(CommonUtils.getCountTimeMinute(millisUntilFinished));
                        holder.mTvSecond.setText(CommonUtils.getCountTimeSecond(millisUntilFinished));
                    }

                    @Override
                    public void onFinish() {
                        // With the end time null and the start not positive, the next bind falls
                        // through to hiding the countdown strip.
                        entity.setEndDifferTime(null);
                        specialUpdate(holder);
                    }
                }.start();

                countDownMap.put(holder.mTvHour.hashCode(), holder.countDownTimer);

            } else {
                // Covers a seckill item with no positive start or end, such as one whose sale has
                // closed.
                holder.mllSecKill.setVisibility(View.GONE);
            }
        } else {
            holder.mllSecKill.setVisibility(View.GONE);
        }


/**
 * 设置布局
 */
        Resources resources = holder.itemView.getContext().getResources();
        // Card width is the screen width minus 4 horizontal margins and 6 card elevations, divided
        // by 2.6. With a 1080 px screen, 48 px margins and 6 px elevation: (1080 − 192 − 36) / 2.6
        // = 327 px after truncation.
        DisplayMetrics dm = resources.getDisplayMetrics();
        int width = dm.widthPixels;
        ViewGroup.LayoutParams params = holder.content.getLayoutParams();
        params.width = (int) ((width - resources.getDimensionPixelSize(R.dimen.activity_horizontal_margin) * 4
                - resources.getDimensionPixelSize(R.dimen.card_elevation1) * 6) / 2.6);

        holder.content.setLayoutParams(params);

        // The image area gets the same value for width and height, so it is square and as wide as
        // the card.
        params = holder.rlContent.getLayoutParams();
        params.width = (int) ((width - resources.getDimensionPixelSize(R.dimen.activity_horizontal_margin) * 4
                - resources.getDimensionPixelSize(R.dimen.card_elevation1) * 6) / 2.6);
        params.height = (int) ((width - resources.getDimensionPixelSize(R.dimen.activity_horizontal_margin) * 4
                - resources.getDimensionPixelSize(R.dimen.card_elevation1) * 6) / 2.6);
        holder.rlContent.setLayoutParams(params);

        // The listener is set on every bind so it always opens the detail screen for the entity
        // currently shown, passing its oid as "id".
        holder.content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(new Intent(mContext, GoodsDetailActivity.class).putExtra("id",entity.getOid()));
            }
        });
        /**
         * 设置商品图片
         */
        if (TextUtils.isEmpty(entity.getPreviewUrl())) {
            // A missing preview URL loads the default image directly; otherwise the default is
            // only a placeholder.
            GlideApp.with(mContext).load(R.mipmap.ic_default).centerCrop().
                    into(holder.mIvProductImg);
        } else {
            GlideApp.with(mContext).load(StringUtils.getValue(entity.getPreviewUrl()))
                    .placeholder(R.mipmap.ic_default).centerCrop().
                    into(holder.mIvProductImg);
        }
        /**
         * 设置商品名称
         */
        holder.mTvTitle.setText(StringUtils.getValue(entity.getName()));

        /**
         * 设置金额
         */
        // 设置字体样式
        Typeface typeFace = Typeface.createFromAsset(mContext.getAssets(), "fonts/PFDinTextCondPro-Medium.ttf");
        holder.mTvPrice.setTypeface(typeFace);
        // 设置最低金额
        if (TextUtils.isEmpty(entity.getMinimalPrice())) {
            // A missing minimal price shows the currency symbol with 0.00. Both branches pass the
            // same two styles to CommonUtils.tranferText; only the string differs.
            String price = mContext.getString(R.string.rmb) + "0.00";
            CommonUtils.tranferText(mContext, holder.mTvPrice, price, R.style.style10, R.style.style12);
        } else {
            String price = (mContext.getString(R.string.rmb) + CommonUtils.saveDecimal(entity.getMinimalPrice()));
            CommonUtils.tranferText(mContext, holder.mTvPrice, price, R.style.style10, R.style.style12);
        }
        // 设置市场价格
        if (TextUtils.isEmpty(entity.getMarketPrice())) {
            holder.mTvOldPrice.setText("");
        } else {
            holder.mTvOldPrice.setText((mContext.getString(R.string.rmb) + CommonUtils.saveDecimal(entity.getMarketPrice())));
            // ORs in the strike-through flag, keeping the view's other paint flags.
            holder.mTvOldPrice.setPaintFlags(holder.mTvOldPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }

        // 设置付款人数
        holder.mTvPayNum.setText(StringUtils.getValue(entity.getSalesQuantity()) + "人付款");
        /**
         *
         *  是否是秒杀商品
         */
        if (entity.isIsSeckill()) {
            // Only one tag shows, chosen in the order seckill, full minus, hot, free. An item that
            // is both hot and free shows the hot icon.
            holder.mIvHot.setVisibility(View.VISIBLE);
            holder.mIvHot.setImageResource(R.mipmap.ic_seckill_tip);

        } else if (entity.isIsFullMinus()) {
            holder.mIvHot.setVisibility(View.VISIBLE);
            holder.mIvHot.setImageResource(R.mipmap.ic_total_subract);

        } else if (entity.isIsHot()) {
            holder.mIvHot.setVisibility(View.VISIBLE);
            holder.mIvHot.setImageResource(R.mipmap.ic_hot);

        } else if (entity.isIsFree()) {
            holder.mIvHot.setVisibility(View.VISIBLE);
            holder.mIvHot.setImageResource(R.mipmap.ic_freight);

        } else {
            holder.mIvHot.setVisibility(View.GONE);
        }

    }

    /**
     * 倒计时结束状态下更新数据
     */
    private void specialUpdate(final ViewHolder holder) {
        // The Handler uses the looper of the thread running the timer callback. Posting delays the
        // refresh to a later message instead of doing it inside onFinish.
        Handler handler = new Handler();

        Runnable r = new Runnable() {
            @Override
            public void run() {
                // The position is read when the runnable runs, so it targets the row's current
                // adapter position.
                notifyItemChanged(holder.getAdapterPosition());
            }
        };

        handler.post(r);
    }

    @Override
    public int getItemCount() {
        // With 5 items this reports 1500 positions.
        return data.size() * MULTIPLE_COUNT;
    }

    /**
     * Same modulo mapping as onBindViewHolder but safe on an empty or null list. With 5 items,
     * position 7 gives 2; with none it gives 0.
     */
    public int toRealPosition(int position) {
        int realCount = getRealCount();
        if (realCount == 0) {
            return 0;
        }
        return position % realCount;
    }

    /**
     * Returns 0 for a null list instead of throwing.
     */
    public int getRealCount() {
        return data == null ? 0 : data.size();
    }

    /**
     * Holds the card's views and the countdown timer currently driving them. A tap on the
     * container scrolls the parent list to this row.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private ImageView mIvProductImg;    //商品图片
        private ImageView mIvHot;    //商品标签
        private CardView content;
        private RelativeLayout rlContent;
        private LinearLayout mllSecKill;    //秒杀专场
        private TextView mTvTitle;  //标题
        private TextView mTvPrice;  //商品价格
        private TextView mTvOldPrice;   //商品原价
        private TextView mTvPayNum; //付款人数
        private TextView mTvHour;   //倒计时（时）
        private TextView mTvMinute; //倒计时（分）
        private TextView mTvSecond; //倒计时（秒）
        private TextView mTvCount;  //倒计时状态

        /**
         * Public so onBindViewHolder can cancel the previous timer before assigning a new one.
         */
        public CountDownTimer countDownTimer;

        public ViewHolder(View itemView) {
            super(itemView);

            mIvProductImg = itemView.findViewById(R.id.iv_product_image);
            mIvHot = itemView.findViewById(R.id.iv_hot);
            content = itemView.findViewById(R.id.content);
            rlContent = itemView.findViewById(R.id.rl_content);
            mllSecKill = itemView.findViewById(R.id.ll_seckill);
            mTvTitle = itemView.findViewById(R.id.tv_title);
            mTvPrice = itemView.findViewById(R.id.tv_price);
            mTvOldPrice = itemView.findViewById(R.id.tv_old_price);
            mTvPayNum = itemView.findViewById(R.id.tv_pay_num);
            mTvHour = itemView.findViewById(R.id.tv_hour);
            mTvMinute = itemView.findViewById(R.id.tv_minute);
            mTvSecond = itemView.findViewById(R.id.tv_second);
            mTvCount = itemView.findViewById(R.id.tv_count_title);

            itemView.findViewById(R.id.container).setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            // Relies on parentRecycler having been set by onAttachedToRecyclerView.
            parentRecycler.smoothScrollToPosition(getAdapterPosition());
        }
    }

}
