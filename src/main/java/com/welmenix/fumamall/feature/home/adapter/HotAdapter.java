/*
 * Binds one card of the horizontal strip shown in HomeAdapter's type 2 rows: preview image, name
 * and price, with padding that depends on the card's position in the strip. The price is drawn in
 * a bundled font and formatted through CommonUtils. Taps are handled by the listener that
 * HomeAdapter sets on this adapter.
 */
package com.welmenix.fumamall.feature.home.adapter;

import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welmenix.fumamall.GlideApp;
import com.welmenix.fumamall.R;
import com.welmenix.fumamall.bean.response.CommodityResponse;
import com.welmenix.fumamall.utils.CommonUtils;
import com.welmenix.fumamall.utils.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class HotAdapter extends BaseQuickAdapter<CommodityResponse.CommodityViewListEntity, BaseViewHolder> {

    public HotAdapter(@Nullable List<CommodityResponse.CommodityViewListEntity> data) {
        super(R.layout.item_hot, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, CommodityResponse.CommodityViewListEntity item) {
        ImageView mIvHot = helper.getView(R.id.iv_hot);
        // The padding is set in every branch because recycled cards keep the padding from their
        // last position.
        LinearLayout  llContent=helper.getView(R.id.ll_content);
        // wider outer padding on the first item and, when the list scrolls, on the last one
        if (helper.getLayoutPosition() ==0 ){
            llContent.setPadding(mContext.getResources().getDimensionPixelOffset(R.dimen.activity_horizontal_margin),0,
                    mContext.getResources().getDimensionPixelOffset(R.dimen.margin_5),0);
        }else if (getItemCount() >4&&helper.getLayoutPosition() ==(getItemCount()-1)){
            llContent.setPadding(mContext.getResources().getDimensionPixelOffset(R.dimen.margin_5),0,
                    mContext.getResources().getDimensionPixelOffset(R.dimen.activity_horizontal_margin),0);
        }else{
            llContent.setPadding(mContext.getResources().getDimensionPixelOffset(R.dimen.margin_5),0,
                    mContext.getResources().getDimensionPixelOffset(R.dimen.margin_5),0);
        }
        // An empty or null preview URL loads the local default; otherwise the default is only a
        // placeholder while the URL loads.
        if (TextUtils.isEmpty(item.getPreviewUrl())) {
            GlideApp.with(mContext).load(R.mipmap.ic_default)
                    .centerCrop()
                    .into(mIvHot);
        } else {
            GlideApp.with(mContext).load(StringUtils.getValue(item.getPreviewUrl()))
                    .placeholder(R.mipmap.ic_default)
                    .centerCrop()
                    .into(mIvHot);
        }
        helper.setText(R.id.tv_title, StringUtils.getValue(item.getName()));

        // The font is loaded from assets on each bind and applied to the price view before the
        // text is set.
        Typeface typeFace = Typeface.createFromAsset(mContext.getAssets(), "fonts/PFDinTextCondPro-Medium.ttf");
        ((TextView) helper.getView(R.id.tv_price)).setTypeface(typeFace);

        // An empty or null price shows the currency sign plus "0.00". Otherwise the price string
        // is parsed with Double.parseDouble, which throws NumberFormatException on non-numeric
        // text, and the result is passed to saveDecimal. Both branches pass style10 and style12 to
        // tranferText.
        if (TextUtils.isEmpty(item.getMinimalPrice())) {
            String price = mContext.getString(R.string.rmb) + "0.00";
            CommonUtils.tranferText(mContext, (TextView) helper.getView(R.id.tv_price), price, R.style.style10, R.style.style12);
        } else {
            String price = mContext.getString(R.string.rmb) + CommonUtils.saveDecimal(Double.parseDouble(item.getMinimalPrice()));
            CommonUtils.tranferText(mContext, (TextView) helper.getView(R.id.tv_price), price, R.style.style10, R.style.style12);
        }

    }
}
