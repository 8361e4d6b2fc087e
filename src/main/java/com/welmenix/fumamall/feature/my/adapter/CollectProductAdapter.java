/*
 * Binds saved products to item_collection_product: the name, a current price drawn in a bundled
 * condensed font, a struck-through market price, a preview image and a marker for products whose
 * state is not "1". Delete and content taps are registered as child clicks for the host screen.
 */
package com.welmenix.fumamall.feature.my.adapter;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.welmenix.fumamall.GlideApp;
import com.welmenix.fumamall.R;
import com.welmenix.fumamall.bean.response.CollectCommodityBean;
import com.welmenix.fumamall.utils.CommonUtils;
import com.welmenix.fumamall.utils.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class CollectProductAdapter extends BaseQuickAdapter<CollectCommodityBean, BaseViewHolder> {

    public CollectProductAdapter(@Nullable List<CollectCommodityBean> data) {
        super(R.layout.item_collection_product, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CollectCommodityBean item) {
        helper.addOnClickListener(R.id.iv_delete)
                .addOnClickListener(R.id.content);
        helper.setText(R.id.tv_title, StringUtils.getValue(item.getCommodityName()));
        // The font file is read from the app assets on every bind, so it must exist at this path
        // under assets.
        Typeface typeFace = Typeface.createFromAsset(mContext.getAssets(), "fonts/PFDinTextCondPro-Medium.ttf");
        ((TextView) helper.getView(R.id.tv_price)).setTypeface(typeFace);
        String price;
        // An empty or null minimal price shows the currency symbol followed by "0.00". Otherwise
        // the value goes through CommonUtils.saveDecimal and the symbol is prepended. tranferText
        // then writes the string into tv_price using style14 and style20.
        if (TextUtils.isEmpty(item.getMinimalPrice())) {
            price = mContext.getString(R.string.rmb) + "0.00";
        } else {
            price = mContext.getString(R.string.rmb) + CommonUtils.saveDecimal(item.getMinimalPrice());
        }
        CommonUtils.tranferText(mContext, (TextView) helper.getView(R.id.tv_price), price, R.style.style14, R.style.style20);
        // With no market price, the old-price text is emptied.
        if (TextUtils.isEmpty(item.getMarketPrice())) {
            helper.setText(R.id.tv_old_price, "");
        } else {
            // Strike-through is added to the view's other paint flags.
            helper.setText(R.id.tv_old_price, mContext.getString(R.string.rmb) + CommonUtils.saveDecimal(item.getMarketPrice()));
            ((TextView) helper.getView(R.id.tv_old_price)).setPaintFlags(((TextView) helper.getView(R.id.tv_old_price)).getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }

        // An empty preview URL loads the default image directly; otherwise the default is the
        // placeholder while the URL loads. Both cases are center-cropped.
        if (TextUtils.isEmpty(item.getPreviewUrl())) {
            GlideApp.with(mContext).load(R.mipmap.ic_default).centerCrop().into((ImageView) helper.getView(R.id.iv_product));
        } else {
            GlideApp.with(mContext).load(StringUtils.getValue(item.getPreviewUrl())).placeholder(R.mipmap.ic_default).centerCrop().into((ImageView) helper.getView(R.id.iv_product));
        }

        // Any state other than "1", including null, shows tv_last.
        if (!"1".equals(item.getState())) {
            helper.setVisible(R.id.tv_last, true);
        } else {
            helper.setVisible(R.id.tv_last, false);
        }
    }
}
