/*
 * Shows invoice records in item_invoice_record: the header, enterprise number, commodity name,
 * amount with a currency prefix, invoice type label and a product preview.
 */
package com.welmenix.fumamall.feature.my.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.welmenix.fumamall.GlideApp;
import com.welmenix.fumamall.R;
import com.welmenix.fumamall.bean.response.InvoiceListBean;
import com.welmenix.fumamall.utils.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class InvoiceRecordAdapter extends BaseQuickAdapter<InvoiceListBean, BaseViewHolder> {

    public InvoiceRecordAdapter(@Nullable List<InvoiceListBean> data) {
        super(R.layout.item_invoice_record, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, InvoiceListBean item) {
        helper.setText(R.id.tv_invoice_head, StringUtils.getValue(item.getHead()))
                .setText(R.id.tv_invoice_num, StringUtils.getValue(item.getEnterpriseNo()))
                .setText(R.id.tv_order_num, StringUtils.getValue(item.getCommodityName()))
                .setText(R.id.tv_invoice_price, mContext.getString(R.string.rmb) + item.getInvoiceMoney());
        // An invoice type of 1 shows the first label; any other number, 0 included, shows the
        // second.
        if (item.getInvoiceType() == 1) {
            helper.setText(R.id.tv_invoice_type, "专票");
        } else {
            helper.setText(R.id.tv_invoice_type, "普票");
        }
        // An empty or null preview URL loads the default image directly; otherwise the default
        // serves as the placeholder while the URL loads. No center crop is applied here.
        if (TextUtils.isEmpty(item.getPreviewUrl())) {
            GlideApp.with(mContext).load(R.mipmap.ic_default).into((ImageView) helper.getView(R.id.iv_product));
        } else {
            GlideApp.with(mContext).load(item.getPreviewUrl()).placeholder(R.mipmap.ic_default).into((ImageView) helper.getView(R.id.iv_product));
        }
    }
}
