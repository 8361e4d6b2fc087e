/*
 * Binds one product line of a refund order into the shared order-list row layout: the product
 * image, title, spec, quantity, a struck-through original price and a styled current price. Each
 * bind sets or clears every field it touches, because RecyclerView reuses row views across items.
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

public class OrderRefundAdapter extends BaseQuickAdapter<OrderListBean.OrderDetailListEntity, BaseViewHolder> {


    public OrderRefundAdapter(@Nullable List<OrderListBean.OrderDetailListEntity> data) {
        super(R.layout.item_order_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderListBean.OrderDetailListEntity item) {
        // A null or empty preview URL loads the default image directly. Otherwise the URL loads,
        // with the default image shown as a placeholder until it arrives.
        if (TextUtils.isEmpty(item.getPreviewUrl())) {
            GlideApp.with(mContext)
                    .load(R.mipmap.ic_default)
                    .centerCrop()
                    .into((ImageView) helper.getView(R.id.iv_product));
        } else {
            GlideApp.with(mContext)
                    .load(item.getPreviewUrl())
                    .centerCrop()
                    .placeholder(R.mipmap.ic_default)
                    .into((ImageView) helper.getView(R.id.iv_product));
        }
        // The shared layout has a quantity control and a refund status. Here both are hidden, and
        // the quantity is shown as plain text instead.
        helper.setVisible(R.id.ll_num, false)
                .setVisible(R.id.tv_order_num, true);
        helper.setVisible(R.id.tv_refund_status, false);
        // An empty original price clears the text, so a reused row does not keep the previous
        // item's price.
        if (TextUtils.isEmpty(item.getOriginalPrice())) {
            helper.setText(R.id.tv_old_price, "");
        } else {
            // The strike-through flag is ORed into the existing paint flags, so any other flags
            // already on the view are kept.
            helper.setText(R.id.tv_old_price, mContext.getString(R.string.rmb) + CommonUtils.saveDecimal(item.getOriginalPrice()));
            ((TextView) helper.getView(R.id.tv_old_price)).setPaintFlags(((TextView) helper.getView(R.id.tv_old_price)).getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }
        ((TextView) helper.getView(R.id.tv_old_price)).setPaintFlags(((TextView) helper.getView(R.id.tv_old_price)).getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // The quantity is written twice: as "×3" in tv_order_num, which is visible, and as "3" in
        // the hidden tv_num.
        helper.setText(R.id.tv_title, StringUtils.getValue(item.getCommodityName()))
                .setText(R.id.tv_order_num, "×" + String.valueOf(item.getQuantity()))
                .setText(R.id.tv_num, String.valueOf(item.getQuantity()))
                .setText(R.id.tv_attr, StringUtils.getValue(item.getSpecInfo()));

        // A non-empty current price goes through Double.parseDouble, so a non-numeric value throws
        // NumberFormatException. The parsed value gets the currency prefix and is passed to
        // CommonUtils.tranferText with two text styles.
        if (TextUtils.isEmpty(item.getCurrentPrice())) {
            ((TextView) helper.getView(R.id.tv_price)).setText("");
        } else {
            String text = mContext.getString(R.string.rmb) + CommonUtils.saveDecimal(Double.parseDouble(item.getCurrentPrice()));
            CommonUtils.tranferText(mContext, ((TextView) helper.getView(R.id.tv_price)), text, R.style.style14, R.style.style20);
        }
        //设置字体
        Typeface typeFace = Typeface.createFromAsset(mContext.getAssets(), "fonts/PFDinTextCondPro-Medium.ttf");
        ((TextView) helper.getView(R.id.tv_price)).setTypeface(typeFace);
    }
}
