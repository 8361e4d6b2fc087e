/*
 * Shows sort options as rows with an icon and a name, and highlights the one at selPosition. The
 * highlighted row uses the item's selected icon, red text and a visible check view. All other rows
 * use the normal icon and gray text.
 */
package com.welmenix.fumamall.feature.home.adapter;

import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import com.welmenix.fumamall.R;
import com.welmenix.fumamall.bean.SequencetBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class SequenceAdapter extends BaseQuickAdapter<SequencetBean, BaseViewHolder> {

    /**
     * Starts at 0, so the first row is highlighted until another index is set.
     */
    private int selPosition = 0;

    public SequenceAdapter(@Nullable List<SequencetBean> data) {
        super(R.layout.item_sequence, data);
    }

    /**
     * Only stores the index; rows show the new highlight after the caller notifies the adapter to
     * rebind.
     */
    public void setSelPosition(int selPosition) {
        this.selPosition = selPosition;
    }

    @Override
    protected void convert(BaseViewHolder helper, SequencetBean item) {

        TextView mTvName = (TextView) helper.getView(R.id.tv_name);
        mTvName.setText(item.getName());

        // Both branches set the icon, the text color and the check view, so a recycled row never
        // keeps another row's highlight.
        if (helper.getLayoutPosition() == selPosition) {
            Drawable drawable= ContextCompat.getDrawable(mContext, item.getSelImg());
            /// 这一步必须要做,否则不会显示.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),drawable.getIntrinsicHeight());
            mTvName.setCompoundDrawables(drawable,null,null,null);
            mTvName.setTextColor(ContextCompat.getColor(mContext,R.color.bottom_red));

            helper.setVisible(R.id.iv_selected, true);
        } else {
            Drawable drawable= ContextCompat.getDrawable(mContext, item.getImg());
            /// 这一步必须要做,否则不会显示.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),drawable.getIntrinsicHeight());
            mTvName.setCompoundDrawables(drawable,null,null,null);
            mTvName.setTextColor(ContextCompat.getColor(mContext,R.color.text_gray));

            helper.setVisible(R.id.iv_selected, false);
        }
    }
}
