/*
 * Binds each product line of an order to a row of item_order_list, for the nested list inside an
 * order card. For every row it loads the preview image, hides the quantity stepper in favour of a
 * "×n" label and maps the refund state code to a label. It then fills the struck-through old
 * price, title, spec and the styled current price. Each branch sets visibility or text explicitly
 * because recycled rows keep whatever the previous item left.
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

public class OrderAdapter extends BaseQuickAdapter<OrderListBean.OrderDetailListEntity, BaseViewHolder> {

    public OrderAdapter(@Nullable List<OrderListBean.OrderDetailListEntity> data) {
        super(R.layout.item_order_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderListBean.OrderDetailListEntity item) {
        // An empty or null URL loads the bundled default image directly; otherwise the default
        // only stands in while Glide fetches the URL.
        if (TextUtils.isEmpty(item.getPreviewUrl())) {
            GlideApp.with(mContext).load(R.mipmap.ic_default).centerCrop().into((ImageView) helper.getView(R.id.iv_product));
        } else {
            GlideApp.with(mContext).load(item.getPreviewUrl()).centerCrop().placeholder(R.mipmap.ic_default).into((ImageView) helper.getView(R.id.iv_product));
        }
        // This list shows quantity read-only: ll_num is hidden and the ×n label in tv_order_num is
        // shown instead.
        helper.setVisible(R.id.ll_num, false).setVisible(R.id.tv_order_num, true);
        // Refund codes map to labels: 1, 3, 4, 6, 8 and 9 show refund in progress, 2 shows
        // rejected, 7 and 10 show refund succeeded, and 11 shows refund cancelled; 5, null and any
        // other value hide the label. Comparing from the literal side keeps a null state from
        // throwing.
        if ("1".equals(item.getRefundState())) {
            helper.setVisible(R.id.tv_refund_status, true).setText(R.id.tv_refund_status, "退款中");
        } else if ("2".equals(item.getRefundState())) {
            helper.setVisible(R.id.tv_refund_status, true).setText(R.id.tv_refund_status, "已拒绝");
        } else if ("3".equals(item.getRefundState())) {
            helper.setVisible(R.id.tv_refund_status, true).setText(R.id.tv_refund_status, "退款中");
        } else if ("4".equals(item.getRefundState())) {
            helper.setVisible(R.id.tv_refund_status, true).setText(R.id.tv_refund_status, "退款中");
        } else if ("5".equals(item.getRefundState())) {
            helper.setVisible(R.id.tv_refund_status, false);
        } else if ("6".equals(item.getRefundState())) {
            helper.setVisible(R.id.tv_refund_status, true).setText(R.id.tv_refund_status, "退款中");
        } else if ("7".equals(item.getRefundState())) {
            helper.setVisible(R.id.tv_refund_status, true).setText(R.id.tv_refund_status, "退款成功");
        } else if ("8".equals(item.getRefundState())) {
            helper.setVisible(R.id.tv_refund_status, true).setText(R.id.tv_refund_status, "退款中");
        } else if ("9".equals(item.getRefundState())) {
            helper.setVisible(R.id.tv_refund_status, true).setText(R.id.tv_refund_status, "退款中");
        } else if ("10".equals(item.getRefundState())) {
            helper.setVisible(R.id.tv_refund_status, true).setText(R.id.tv_refund_status, "退款成功");
        } else if ("11".equals(item.getRefundState())) {
            helper.setVisible(R.id.tv_refund_status, true).setText(R.id.tv_refund_status, "退款取消");
        } else {
            helper.setVisible(R.id.tv_refund_status, false);
        }
        // An empty original price clears the text so a recycled row doesn't keep a former item's
        // price; the strike-through flag is OR-ed in after this branch either way.
        if (TextUtils.isEmpty(item.getOriginalPrice())) {
            helper.setText(R.id.tv_old_price, "");
        } else {
            helper.setText(R.id.tv_old_price, mContext.getString(R.string.rmb) + CommonUtils.saveDecimal(item.getOriginalPrice()));
            ((TextView) helper.getView(R.id.tv_old_price)).setPaintFlags(((TextView) helper.getView(R.id.tv_old_price)).getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }
        ((TextView) helper.getView(R.id.tv_old_price)).setPaintFlags(((TextView) helper.getView(R.id.tv_old_price)).getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // The quantity goes into both tv_order_num, as "×3" for 3, and tv_num as plain "3";
        // StringUtils.getValue is applied to the name and spec before they are shown.
        helper.setText(R.id.tv_title, StringUtils.getValue(item.getCommodityName()))
                .setText(R.id.tv_order_num, "×" + String.valueOf(item.getQuantity()))
                .setText(R.id.tv_num, String.valueOf(item.getQuantity()))
                .setText(R.id.tv_attr, StringUtils.getValue(item.getSpecInfo()));

        // A non-empty current price is parsed with Double.parseDouble, so text that isn't a number
        // throws NumberFormatException and stops binding. Otherwise the currency string plus the
        // saveDecimal result is handed, with styles style14 and style20, to
        // CommonUtils.tranferText for tv_price.
        if (TextUtils.isEmpty(item.getCurrentPrice())) {
            ((TextView) helper.getView(R.id.tv_price)).setText("");
        } else {
            String price = mContext.getString(R.string.rmb) + CommonUtils.saveDecimal(Double.parseDouble(item.getCurrentPrice()));
            CommonUtils.tranferText(mContext, (TextView) helper.getView(R.id.tv_price), price, R.style.style14, R.style.style20);
        }
        // The font is read from the assets each time a row is bound and set on tv_price after its
        // text.
        Typeface typeFace = Typeface.createFromAsset(mContext.getAssets(), "fonts/PFDinTextCondPro-Medium.ttf");
        ((TextView) helper.getView(R.id.tv_price)).setTypeface(typeFace);
    }
}
