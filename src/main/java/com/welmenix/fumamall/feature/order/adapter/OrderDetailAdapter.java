/*
 * Binds each product line on the order detail screen to item_order_detail_list, showing image,
 * title, spec, quantity, struck-through original price and styled current price. A single
 * btn_refund_status button shows the item's refund state. When there is no known refund state, it
 * becomes an apply-for-refund action whose visibility comes from three order-level values the host
 * sets through the setters. Those values are read only inside convert, so they must be set before
 * rows are bound, and changes show only after rows are bound again.
 */
package com.welmenix.fumamall.feature.order.adapter;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.welmenix.fumamall.GlideApp;
import com.welmenix.fumamall.R;
import com.welmenix.fumamall.bean.response.OrderListBean;
import com.welmenix.fumamall.utils.CommonUtils;
import com.welmenix.fumamall.utils.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class OrderDetailAdapter extends BaseQuickAdapter<OrderListBean.OrderDetailListEntity, BaseViewHolder> {

    /**
     * Order-level flags: the strings are compared only to "false" and "0", so null or any other
     * value passes the decision to the next check. state starts at 0, which is not a state that
     * offers a refund.
     */
    private String isRefundShow;
    private int state;
    private String refundAllow;

    public void setIsRefundShow(String isRefundShow) {
        this.isRefundShow = isRefundShow;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setRefundAllow(String refundAllow) {
        this.refundAllow = refundAllow;
    }


    public OrderDetailAdapter(@Nullable List<OrderListBean.OrderDetailListEntity> data) {
        super(R.layout.item_order_detail_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderListBean.OrderDetailListEntity item) {
        if (TextUtils.isEmpty(item.getPreviewUrl())) {
            GlideApp.with(mContext).load(R.mipmap.ic_default).centerCrop().into((ImageView) helper.getView(R.id.iv_product));
        } else {
            GlideApp.with(mContext).load(item.getPreviewUrl()).centerCrop().placeholder(R.mipmap.ic_default).into((ImageView) helper.getView(R.id.iv_product));
        }
        // Refund state label; without a refund state, the apply button depends on the order settings
        if ("1".equals(item.getRefundState())) {
            helper.setVisible(R.id.btn_refund_status, true).setText(R.id.btn_refund_status, "退款中");
        } else if ("2".equals(item.getRefundState())) {
            helper.setVisible(R.id.btn_refund_status, true).setText(R.id.btn_refund_status, "已拒绝");
        } else if ("3".equals(item.getRefundState())) {
            helper.setVisible(R.id.btn_refund_status, true).setText(R.id.btn_refund_status, "退款中");
        } else if ("4".equals(item.getRefundState())) {
            helper.setVisible(R.id.btn_refund_status, true).setText(R.id.btn_refund_status, "退款中");
        } else if ("5".equals(item.getRefundState())) {
            helper.setVisible(R.id.btn_refund_status, false);
        } else if ("6".equals(item.getRefundState())) {
            helper.setVisible(R.id.btn_refund_status, true).setText(R.id.btn_refund_status, "退款中");
        } else if ("7".equals(item.getRefundState())) {
            helper.setVisible(R.id.btn_refund_status, true).setText(R.id.btn_refund_status, "退款成功");
        } else if ("8".equals(item.getRefundState())) {
            helper.setVisible(R.id.btn_refund_status, true).setText(R.id.btn_refund_status, "退款中");
        } else if ("9".equals(item.getRefundState())) {
            helper.setVisible(R.id.btn_refund_status, true).setText(R.id.btn_refund_status, "退款中");
        } else if ("10".equals(item.getRefundState())) {
            helper.setVisible(R.id.btn_refund_status, true).setText(R.id.btn_refund_status, "退款成功");
        } else if ("11".equals(item.getRefundState())) {
            helper.setVisible(R.id.btn_refund_status, true).setText(R.id.btn_refund_status, "退款取消");
        } else if ("false".equals(isRefundShow)) {
            helper.setVisible(R.id.btn_refund_status, false);
        } else if ("0".equals(refundAllow)) {
            helper.setVisible(R.id.btn_refund_status, false);
        } else if (state == 2 || state == 3 || state == 4 || state == 7) {
            helper.setVisible(R.id.btn_refund_status, true).setText(R.id.btn_refund_status, "申请退款");
        } else {
            helper.setVisible(R.id.btn_refund_status, false);
        }

        // The click is registered on every bind, whether or not the button is visible; taps go to
        // the host through BaseQuickAdapter's item child click callback with this row's position.
        helper.addOnClickListener(R.id.btn_refund_status);
        ((TextView) helper.getView(R.id.tv_old_price)).setPaintFlags(((TextView) helper.getView(R.id.tv_old_price)).getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // Unlike the order list rows, the original price is not passed through saveDecimal: the
        // currency string is joined to the raw value from StringUtils.getValue.
        helper.setText(R.id.tv_title, StringUtils.getValue(item.getCommodityName()))
                .setText(R.id.tv_num, String.valueOf(item.getQuantity()))
                .setText(R.id.tv_attr, StringUtils.getValue(item.getSpecInfo()))
                .setText(R.id.tv_old_price, mContext.getString(R.string.rmb) + StringUtils.getValue(item.getOriginalPrice()));
        // Same price path as the list row: an empty value clears tv_price; otherwise
        // Double.parseDouble runs first, and a non-numeric value throws NumberFormatException.
        if (TextUtils.isEmpty(item.getCurrentPrice())) {
            ((TextView) helper.getView(R.id.tv_price)).setText("");
        } else {
            String price = mContext.getString(R.string.rmb) + CommonUtils.saveDecimal(Double.parseDouble(item.getCurrentPrice()));
            CommonUtils.tranferText(mContext, (TextView) helper.getView(R.id.tv_price), price, R.style.style14, R.style.style20);
        }
        // The typeface is created from assets on every bind and applied after tv_price's text has
        // been set.
        Typeface typeFace = Typeface.createFromAsset(mContext.getAssets(), "fonts/PFDinTextCondPro-Medium.ttf");
        ((TextView) helper.getView(R.id.tv_price)).setTypeface(typeFace);
    }
}
