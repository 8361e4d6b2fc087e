/*
 * Binds each exchange record to one item_exchange_record row: the product image goes into
 * iv_product, the commodity name and the points spent go into tv_title and tv_score, and the
 * record's state flag picks the text of tv_status.
 */
package com.welmenix.fumamall.feature.order;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.welmenix.fumamall.GlideApp;
import com.welmenix.fumamall.R;
import com.welmenix.fumamall.bean.response.CovertListBean;
import com.welmenix.fumamall.utils.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ExchangeRecordAdapter extends BaseQuickAdapter<CovertListBean, BaseViewHolder> {


    /**
     * The list may be null; from there on, BaseQuickAdapter handles the data.
     */
    public ExchangeRecordAdapter(@Nullable List<CovertListBean> data) {
        super(R.layout.item_exchange_record, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CovertListBean item) {
        // With no preview URL, the default image is loaded directly. Otherwise it only serves as a
        // placeholder until the remote image arrives.
        if (TextUtils.isEmpty(item.getPreviewUrl())) {
            GlideApp.with(mContext)
                    .load(R.mipmap.ic_default)
                    .into((ImageView) helper.getView(R.id.iv_product));
        } else {
            GlideApp.with(mContext)
                    .load(item.getPreviewUrl())
                    .placeholder(R.mipmap.ic_default)
                    .into((ImageView) helper.getView(R.id.iv_product));
        }
        // Both texts pass through StringUtils.getValue before display, and the setters chain on
        // the same holder.
        helper.setText(R.id.tv_title, StringUtils.getValue(item.getCommodityName()))
                .setText(R.id.tv_score, StringUtils.getValue(item.getConvertIntegral()));
        // State flags 1, 2 and 3 map to success, under review and failure. Any other value clears
        // tv_status.
        if (item.getStateFlag() == 1) {
            helper.setText(R.id.tv_status, "兑换成功");
        } else if (item.getStateFlag() == 2) {
            helper.setText(R.id.tv_status, "审核中");
        } else if (item.getStateFlag() == 3) {
            helper.setText(R.id.tv_status, "兑换失败");
        } else {
            helper.setText(R.id.tv_status, "");
        }


    }
}
