/*
 * Binds each inventory line of an order confirmation to a row: a formatted current price, a
 * struck-through original price, name, spec, quantity and a product image loaded with Glide. An
 * empty price or exactly "0" shows as "0.00".
 */
package com.welmenix.fumamall.feature.shopping.adapter;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.welmenix.fumamall.GlideApp;
import com.welmenix.fumamall.R;
import com.welmenix.fumamall.bean.response.ConfirmOrderBean;
import com.welmenix.fumamall.utils.CommonUtils;
import com.welmenix.fumamall.utils.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ConfirmOrderAdapter extends BaseQuickAdapter<ConfirmOrderBean.InventoryViewListEntity, BaseViewHolder> {

    public ConfirmOrderAdapter(@Nullable List<ConfirmOrderBean.InventoryViewListEntity> data) {
        super(R.layout.item_confirm_order_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ConfirmOrderBean.InventoryViewListEntity item) {
        // The font is loaded from assets again on every bind, not cached.
        Typeface typeFace = Typeface.createFromAsset(mContext.getAssets(), "fonts/PFDinTextCondPro-Medium.ttf");
        ((TextView) helper.getView(R.id.tv_price)).setTypeface(typeFace);
        String price;
        // Only an empty string or exactly "0" falls back; for example "0.0" still goes through
        // saveDecimal.
        if (!TextUtils.isEmpty(item.getCurrentPrice()) && !"0".equals(item.getCurrentPrice())) {
            price = mContext.getString(R.string.rmb) + CommonUtils.saveDecimal(item.getCurrentPrice());
            CommonUtils.tranferText(mContext, ((TextView) helper.getView(R.id.tv_price)), price, R.style.style14, R.style.style20);
        } else {
            price = mContext.getString(R.string.rmb) + "0.00";
            CommonUtils.tranferText(mContext, ((TextView) helper.getView(R.id.tv_price)), price, R.style.style14, R.style.style20);
        }
        // Unlike the current price, the original price is shown as received, so "12.5" appears
        // without rounding.
        if (!TextUtils.isEmpty(item.getOriginalPrice()) && !"0".equals(item.getOriginalPrice())) {
            helper.setText(R.id.tv_old_price, mContext.getString(R.string.rmb) + item.getOriginalPrice());
        } else {
            helper.setText(R.id.tv_old_price, mContext.getString(R.string.rmb) + "0.00");
        }
        ((TextView) helper.getView(R.id.tv_old_price)).setPaintFlags(((TextView) helper.getView(R.id.tv_old_price)).getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // The quantity block is made visible on every bind, whatever the item.
        helper.setVisible(R.id.ll_num, true);
        helper.setText(R.id.tv_title, StringUtils.getValue(item.getCommodityName()))
                .setText(R.id.tv_attr, StringUtils.getValue(item.getInventory()))
                .setText(R.id.tv_num, StringUtils.getValue(item.getQuantity()));
        // Without a URL the default image loads directly; with one, the default is the placeholder
        // until the image arrives.
        if (TextUtils.isEmpty(item.getPreviewUrl())) {
            GlideApp.with(mContext).load(R.mipmap.ic_default).centerCrop().into((ImageView) helper.getView(R.id.iv_product));
        } else {
            GlideApp.with(mContext).load(StringUtils.getValue(item.getPreviewUrl())).placeholder(R.mipmap.ic_default).centerCrop().into(((ImageView) helper.getView(R.id.iv_product)));
        }
    }
}
