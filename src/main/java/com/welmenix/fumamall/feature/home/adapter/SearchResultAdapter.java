/*
 * Renders one search-result product card. It loads the image with Glide, then sets the name and a
 * paid-count label. It then sets a styled price, a struck-through market price, and three badges
 * for hot, full-minus and free freight. Each bind sets all of these views again, so a recycled row
 * carries nothing over from an earlier item.
 */
package com.welmenix.fumamall.feature.home.adapter;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.welmenix.fumamall.GlideApp;
import com.welmenix.fumamall.R;
import com.welmenix.fumamall.bean.response.SearchResultBean;
import com.welmenix.fumamall.utils.CommonUtils;
import com.welmenix.fumamall.utils.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class SearchResultAdapter extends BaseQuickAdapter<SearchResultBean, BaseViewHolder> {

    public SearchResultAdapter(@Nullable List<SearchResultBean> data) {
        super(R.layout.item_search_content, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchResultBean entity) {
        // An empty or null preview URL loads the bundled default image directly. Otherwise the
        // default is only a placeholder while the URL loads.
        if (TextUtils.isEmpty(entity.getPreviewUrl())) {
            GlideApp.with(mContext)
                    .load(R.mipmap.ic_default)
                    .centerCrop()
                    .into((ImageView) helper.getView(R.id.iv_product));
        } else {
            GlideApp.with(mContext)
                    .load(StringUtils.getValue(entity.getPreviewUrl()))
                    .placeholder(R.mipmap.ic_default)
                    .centerCrop()
                    .into((ImageView) helper.getView(R.id.iv_product));
        }
        // The sales quantity is joined to the "人付款" suffix, so a value of 12 shows as "12人付款".
        helper.setText(R.id.tv_title, StringUtils.getValue(entity.getName()))
                .setText(R.id.tv_pay_num, StringUtils.getValue(entity.getSalesQuantity()) + "人付款");

        Typeface typeFace = Typeface.createFromAsset(mContext.getAssets(), "fonts/PFDinTextCondPro-Medium.ttf");
        ((TextView) helper.getView(R.id.tv_price)).setTypeface(typeFace);
        String price;
        // A missing minimal price shows as the currency symbol plus "0.00". Otherwise saveDecimal
        // formats the server value before the symbol is prefixed.
        if (TextUtils.isEmpty(entity.getMinimalPrice())) {
            price = mContext.getString(R.string.rmb) + "0.00";
        } else
            price = mContext.getString(R.string.rmb) + CommonUtils.saveDecimal(entity.getMinimalPrice());

        // The finished price string goes to CommonUtils.tranferText with two text styles, which
        // styles the price inside the TextView.
        CommonUtils.tranferText(mContext, (TextView) helper.getView(R.id.tv_price), price, R.style.style14, R.style.style20);

        // With no market price the old-price text is cleared, so a recycled row does not show the
        // previous item's price.
        if (TextUtils.isEmpty(entity.getMarketPrice())) {
            helper.setText(R.id.tv_old_price, "");
        } else {
            helper.setText(R.id.tv_old_price, mContext.getString(R.string.rmb) + CommonUtils.saveDecimal(entity.getMarketPrice()));
            ((TextView) helper.getView(R.id.tv_old_price)).setPaintFlags(((TextView) helper.getView(R.id.tv_old_price)).getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }

        helper.setVisible(R.id.tv_hot, entity.isIsHot());

        // Each badge's visibility follows its boolean flag directly on every bind.
        helper.setVisible(R.id.tv_full_subtract, entity.isIsFullMinus());
        helper.setVisible(R.id.tv_freight, entity.isIsFree());

    }


}
