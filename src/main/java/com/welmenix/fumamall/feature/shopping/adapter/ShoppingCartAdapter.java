/*
 * Binds each cart item row: product image, struck-through original price, name, quantity, spec,
 * formatted current price, and whether the item is invalid or selected. Clicks on delete,
 * subtract, select and add are registered as child clicks, so BaseQuickAdapter passes them to its
 * item child click listener with the row position. Invalid items hide the detail and count and
 * keep an invisible select box; valid ones show a selected or unselected icon.
 */
package com.welmenix.fumamall.feature.shopping.adapter;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welmenix.fumamall.GlideApp;
import com.welmenix.fumamall.R;
import com.welmenix.fumamall.bean.response.ShoppingCartBean;
import com.welmenix.fumamall.utils.CommonUtils;
import com.welmenix.fumamall.utils.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ShoppingCartAdapter extends BaseQuickAdapter<ShoppingCartBean.CommodityListEntity, BaseViewHolder> {

    public ShoppingCartAdapter(@Nullable List<ShoppingCartBean.CommodityListEntity> data) {
        super(R.layout.item_shopping_cart, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShoppingCartBean.CommodityListEntity item) {
        if (TextUtils.isEmpty(item.getPreviewUrl())) {
            GlideApp.with(mContext).load(R.mipmap.ic_default).centerCrop().into((ImageView) helper.getView(R.id.iv_product));
        } else {
            GlideApp.with(mContext).load(item.getPreviewUrl()).centerCrop().placeholder(R.mipmap.ic_default).into(((ImageView) helper.getView(R.id.iv_product)));
        }
        ((TextView) helper.getView(R.id.tv_old_price)).setPaintFlags(((TextView) helper.getView(R.id.tv_old_price)).getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);


        helper.setText(R.id.tv_title, StringUtils.getValue(item.getCommodityName()))
                .setText(R.id.tv_num, "×" + String.valueOf(item.getQuantity()))
                .setText(R.id.tv_goods_num, String.valueOf(item.getQuantity()))
                .setText(R.id.tv_goods_attr, StringUtils.getValue(item.getSpecInfo()))
                .setText(R.id.tv_old_price, mContext.getString(R.string.rmb) + StringUtils.getValue(item.getOriginalPrice()))
                .addOnClickListener(R.id.tv_delete)

                .addOnClickListener(R.id.ll_goods_subtract)
                .addOnClickListener(R.id.cb_select)
                .addOnClickListener(R.id.ll_goods_add);

        // An empty price clears the text so a recycled row keeps no old value; otherwise the
        // string must parse as a double before saveDecimal formats it.
        if (TextUtils.isEmpty(item.getCurrentPrice())) {
            ((TextView) helper.getView(R.id.tv_price)).setText("");
        } else {
            String price = mContext.getString(R.string.rmb) + CommonUtils.saveDecimal(Double.parseDouble(item.getCurrentPrice()));
            CommonUtils.tranferText(mContext, ((TextView) helper.getView(R.id.tv_price)), price, R.style.style14, R.style.style20);
        }
        // The font is loaded from assets again on every bind, not cached.
        Typeface typeFace = Typeface.createFromAsset(mContext.getAssets(), "fonts/PFDinTextCondPro-Medium.ttf");
        ((TextView) helper.getView(R.id.tv_price)).setTypeface(typeFace);

        // Invalid rows use INVISIBLE rather than GONE for the select box, so the row keeps its
        // layout.
        if (item.getInvalid()) {//失效
            helper.setVisible(R.id.tv_lose, true)
                    .setVisible(R.id.ll_detail, false)
                    .setVisible(R.id.tv_num, false);
            helper.getView(R.id.cb_select).setVisibility(View.INVISIBLE);
        } else {
            helper.setVisible(R.id.tv_lose, false)
                    .setVisible(R.id.ll_detail, true)
                    .setVisible(R.id.tv_num, true);
            // Valid rows must reset visibility because the view may have been used for an invalid
            // item.
            helper.getView(R.id.cb_select).setVisibility(View.VISIBLE);
            //判断商品是否被选中
            if (item.isSelected()) {
                ((ImageView) helper.getView(R.id.cb_select)).setImageResource(R.mipmap.ic_address_selected);
            } else {
                ((ImageView) helper.getView(R.id.cb_select)).setImageResource(R.mipmap.ic_address_selects);
            }
        }
    }
}
