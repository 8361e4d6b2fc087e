/*
 * Binds DiscoverBean items into a two-column staggered grid using the item_discovery_stagger
 * layout. The image height depends on the item's position within each run of four, so the two
 * columns stay offset from each other. The container padding depends on whether the position is
 * even or odd and whether the item is in the first row. Text, the like and save checkbox styling,
 * the child-click registration and the Glide image load follow the same steps as the full-width
 * list adapter. The differences are dark icons for the unselected state and a different default
 * image.
 */
package com.welmenix.fumamall.feature.discover.adapter;

import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.welmenix.fumamall.GlideApp;
import com.welmenix.fumamall.R;
import com.welmenix.fumamall.bean.response.DiscoverBean;
import com.welmenix.fumamall.utils.DeviceUtil;
import com.welmenix.fumamall.utils.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class DiscoverStraggeAdapter extends BaseQuickAdapter<DiscoverBean, BaseViewHolder> {

    public DiscoverStraggeAdapter(@Nullable List<DiscoverBean> data) {
        super(R.layout.item_discovery_stagger, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, DiscoverBean item) {
        final ImageView mIv = helper.getView(R.id.iv_discovery_bg);
        // Every size and padding decision below is derived from this layout position, so it must
        // be read on each bind of a recycled holder.
        int position = helper.getLayoutPosition();
        // Positions 1 and 2 of each group of four get the tall ratio, while 0 and 3 get the short
        // one. For positions 0 to 7 that gives short, tall, tall, short, short, tall, tall, short,
        // so even positions run short, tall, short, tall and odd ones run tall, short, tall,
        // short.
        if (position % 4 != 0 && position % 4 != 3) {//中间位置照片布局
            ViewGroup.LayoutParams params = mIv.getLayoutParams();
            // Column width is the width from DeviceUtil minus three horizontal margins (left edge,
            // gap, right edge), halved. With 1080 and a 48 px margin that is (1080 - 144) / 2 =
            // 468, giving a height of 468 * 357 / 335 = 498 after integer division.
            int width = (new DeviceUtil(mContext).getWidth() - mContext.getResources().getDimensionPixelOffset(R.dimen.activity_horizontal_margin) * 3) / 2;
            params.height = width * 357 / 335;
            mIv.setLayoutParams(params);
        } else {//两边位置照片布局
            ViewGroup.LayoutParams params = mIv.getLayoutParams();
            int width = (new DeviceUtil(mContext).getWidth() - mContext.getResources().getDimensionPixelOffset(R.dimen.activity_horizontal_margin) * 3) / 2;
            // With the same 468 px column, the short height is 468 * 273 / 335 = 381. Multiplying
            // before dividing keeps the integer result from losing the fraction early.
            params.height = width * 273 / 335;
            mIv.setLayoutParams(params);
        }

        LinearLayout mLlContent = helper.getView(R.id.container);
        // The first two items get the larger top padding and later rows the smaller. Even
        // positions get the wide padding on the left and the narrow one on the right, and odd
        // positions mirror that, so position 4 gets margin_14 left, margin_10 top and margin_5
        // right. Bottom padding is always 0.
        if (helper.getLayoutPosition() == 0) {//左上
            mLlContent.setPadding(mContext.getResources().getDimensionPixelOffset(R.dimen.margin_14),
                    mContext.getResources().getDimensionPixelOffset(R.dimen.margin_14),
                    mContext.getResources().getDimensionPixelOffset(R.dimen.margin_5), 0);
        } else if (helper.getLayoutPosition() == 1) {//右上
            mLlContent.setPadding(mContext.getResources().getDimensionPixelOffset(R.dimen.margin_5),
                    mContext.getResources().getDimensionPixelOffset(R.dimen.margin_14),
                    mContext.getResources().getDimensionPixelOffset(R.dimen.margin_14), 0);
        } else if (helper.getLayoutPosition() % 2 == 0) {//中间偶数
            mLlContent.setPadding(mContext.getResources().getDimensionPixelOffset(R.dimen.margin_14),
                    mContext.getResources().getDimensionPixelOffset(R.dimen.margin_10),
                    mContext.getResources().getDimensionPixelOffset(R.dimen.margin_5), 0);
        } else {//中间奇数
            mLlContent.setPadding(mContext.getResources().getDimensionPixelOffset(R.dimen.margin_5),
                    mContext.getResources().getDimensionPixelOffset(R.dimen.margin_10),
                    mContext.getResources().getDimensionPixelOffset(R.dimen.margin_14), 0);
        }
        helper.setText(R.id.tv_title, StringUtils.getValue(item.getTitle()));
        helper.setText(R.id.tv_see, StringUtils.getValue(item.getBrowseAmount()));
        helper.setText(R.id.cb_like, StringUtils.getValue(item.getPraiseAmount()));
        CheckBox mCbLike = helper.getView(R.id.cb_like);
        CheckBox mCbSave = helper.getView(R.id.cb_save);
        Drawable drawable;
        if (item.isPraised()) {
            mCbLike.setTextColor(ContextCompat.getColor(mContext, R.color.bottom_red));
            drawable = ContextCompat.getDrawable(mContext, R.mipmap.ic_red_heart);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            mCbLike.setCompoundDrawables(drawable, null, null, null);
        } else {
            // Unselected like and save use light_black text with black icons, where the list
            // adapter uses white.
            mCbLike.setTextColor(ContextCompat.getColor(mContext, R.color.light_black));
            drawable = ContextCompat.getDrawable(mContext, R.mipmap.ic_black_heart);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            mCbLike.setCompoundDrawables(drawable, null, null, null);
        }

        if (item.isCollected()) {
            mCbSave.setTextColor(ContextCompat.getColor(mContext, R.color.bottom_red));
            drawable = ContextCompat.getDrawable(mContext, R.mipmap.ic_red_star);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            mCbSave.setCompoundDrawables(drawable, null, null, null);
        } else {
            mCbSave.setTextColor(ContextCompat.getColor(mContext, R.color.light_black));
            drawable = ContextCompat.getDrawable(mContext, R.mipmap.ic_black_star);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            mCbSave.setCompoundDrawables(drawable, null, null, null);
        }
        helper.addOnClickListener(R.id.cb_like)
                .addOnClickListener(R.id.cb_save);

        if(item.isCollected()){
            helper.setText(R.id.cb_save,"已收藏");
        }else{
            helper.setText(R.id.cb_save,"收藏");
        }
        // A null or empty URL loads ic_default directly, while a real URL shows it only as the
        // loading placeholder.
        if (TextUtils.isEmpty(item.getPreviewUrl())) {
            GlideApp.with(mContext).load(R.mipmap.ic_default).centerCrop().into(mIv);
        } else {
            GlideApp.with(mContext).load(StringUtils.getValue(item.getPreviewUrl())).placeholder(R.mipmap.ic_default).centerCrop().into(mIv);
        }
    }
}
