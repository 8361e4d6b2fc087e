/*
 * Lists CarBean.HotListEntity items in the same brand tile layout as BrandAdapter, styled red when
 * the entity's select flag is set and gray when it is not. Unlike BrandAdapter, convert attaches
 * no click listener, so nothing in this adapter changes the flag.
 */
package com.welmenix.fumamall.feature.home.adapter;

import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welmenix.fumamall.R;
import com.welmenix.fumamall.bean.response.CarBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class CarHotAdapter extends BaseQuickAdapter<CarBean.HotListEntity, BaseViewHolder> {


    public CarHotAdapter(@Nullable List<CarBean.HotListEntity> data) {
        super(R.layout.item_expandable_brand_content, data);
    }

    @Override
    protected void convert(final BaseViewHolder holder, final CarBean.HotListEntity item) {
        final TextView mTvBrand = holder.getView(R.id.tv_brand);
        LinearLayout mLlContent = holder.getView(R.id.ll_content);
        holder.setText(R.id.tv_brand, item.getName());
        // Each branch resets background, text color and check icon, so a recycled row never keeps
        // another item's look.
        if(item.isSelect()){
            mLlContent.setBackgroundResource(R.drawable.shape_red_stroke);
            mTvBrand.setTextColor(ContextCompat.getColor(mContext, R.color.bottom_red));
            holder.setVisible(R.id.iv_choose, true);
        }else {
            mLlContent.setBackgroundResource(R.drawable.shape_gray_bg);
            mTvBrand.setTextColor(ContextCompat.getColor(mContext, R.color.hint_color));
            holder.setVisible(R.id.iv_choose, false);
        }

    }
}
