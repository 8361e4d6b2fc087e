/*
 * Shows each ExpandContentBean as a brand tile in a RecyclerView, with the selection kept on the
 * bean itself. Tapping a tile flips the bean's flag and redraws only that row. convert then styles
 * the row as selected (red outline, red text, check icon shown) or unselected (gray background,
 * hint-colored text, icon hidden).
 */
package com.welmenix.fumamall.feature.home.adapter;

import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welmenix.fumamall.R;
import com.welmenix.fumamall.bean.ExpandContentBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class BrandAdapter extends BaseQuickAdapter<ExpandContentBean, BaseViewHolder> {


    public BrandAdapter(@Nullable List<ExpandContentBean> data) {
        super(R.layout.item_expandable_brand_content, data);
    }

    @Override
    protected void convert(final BaseViewHolder holder, final ExpandContentBean item) {
        final TextView mTvBrand = holder.getView(R.id.tv_brand);
        LinearLayout mLlContent = holder.getView(R.id.ll_content);
        holder.setText(R.id.tv_brand, item.name);
        // Both branches set the background, text color and icon, because a recycled holder still
        // carries the previous item's styling.
        if(item.isSelect()){
            mLlContent.setBackgroundResource(R.drawable.shape_red_stroke);
            mTvBrand.setTextColor(ContextCompat.getColor(mContext, R.color.bottom_red));
            holder.setVisible(R.id.iv_choose, true);
        }else {
            mLlContent.setBackgroundResource(R.drawable.shape_gray_bg);
            mTvBrand.setTextColor(ContextCompat.getColor(mContext, R.color.hint_color));
            holder.setVisible(R.id.iv_choose, false);
        }

       holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag lives in the bean, so it survives recycling; notifyItemChanged makes
                // convert run again for this row, and the position is read at tap time so it stays
                // current.
                item.setSelect(!item.isSelect());
                notifyItemChanged(holder.getLayoutPosition());
            }
        });

    }
}
