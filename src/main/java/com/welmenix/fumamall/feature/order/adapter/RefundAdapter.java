/*
 * Binds one product of a refund into item_refund_list: its image, title, spec and quantity. The
 * default image is shown when the preview URL is null or empty, and as a placeholder while a URL
 * loads.
 */
package com.welmenix.fumamall.feature.order.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.welmenix.fumamall.GlideApp;
import com.welmenix.fumamall.R;
import com.welmenix.fumamall.bean.response.OrderListBean;
import com.welmenix.fumamall.utils.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class RefundAdapter extends BaseQuickAdapter<OrderListBean.OrderDetailListEntity, BaseViewHolder> {

    public RefundAdapter(@Nullable List<OrderListBean.OrderDetailListEntity> data) {
        super(R.layout.item_refund_list, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, OrderListBean.OrderDetailListEntity item) {
        if (TextUtils.isEmpty(item.getPreviewUrl())) {
            GlideApp.with(mContext)
                    .load(R.mipmap.ic_default)
                    .centerCrop()
                    .into((ImageView)helper.getView(R.id.iv_product));
        } else {
            GlideApp.with(mContext)
                    .load(item.getPreviewUrl())
                    .centerCrop()
                    .placeholder(R.mipmap.ic_default)
                    .into((ImageView)helper.getView(R.id.iv_product));
        }
        // The quantity is set as its decimal text, so 2 shows "2". The name and spec both pass
        // through StringUtils.getValue before they are set.
        helper.setText(R.id.tv_title, StringUtils.getValue(item.getCommodityName()))
                .setText(R.id.tv_num, String.valueOf(item.getQuantity()))
                .setText(R.id.tv_attr, StringUtils.getValue(item.getSpecInfo()));
    }
}
