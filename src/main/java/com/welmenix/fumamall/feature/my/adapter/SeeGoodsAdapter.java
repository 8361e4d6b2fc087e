/*
 * Fills a two-column grid cell for one browsed product, with image, name, current price,
 * crossed-out old price and an off-shelf marker. BaseQuickAdapter calls convert once per bound
 * row. That method sizes the image from the screen width, sets padding by column, formats both
 * prices, loads the picture with Glide and sets the marker's visibility. It keeps no state between
 * rows, so every view it touches is set again on each bind.
 */
package com.welmenix.fumamall.feature.my.adapter;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.welmenix.fumamall.GlideApp;
import com.welmenix.fumamall.R;
import com.welmenix.fumamall.bean.response.BrowserRecordBean;
import com.welmenix.fumamall.utils.CommonUtils;
import com.welmenix.fumamall.utils.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class SeeGoodsAdapter extends BaseQuickAdapter<BrowserRecordBean, BaseViewHolder> {
    private boolean isSelect;

    public SeeGoodsAdapter(@Nullable List<BrowserRecordBean> data) {
        super(R.layout.item_goods, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BrowserRecordBean item) {

        // The image height is derived from the screen width, not taken from the layout. With
        // widthPixels 1080 and a horizontal margin of 48 px: (1080 - 144) / 2 = 468 under integer
        // division, then 468 * 0.87 = 407.16, cast down to 407. The division truncates before the
        // 0.87 factor is applied.
        ImageView imageView = helper.getView(R.id.product_image);
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        int width = mContext.getResources().getDisplayMetrics().widthPixels;
        params.height = (int) (((width - mContext.getResources().getDimensionPixelSize(R.dimen.activity_horizontal_margin) * 3) / 2) * 0.87);
        imageView.setLayoutParams(params);

        FrameLayout mLlContent = helper.getView(R.id.container);
        // Even layout positions get margin_14 on the left and margin_6 on the right. Odd positions
        // get the reverse, so the inner gap between the two columns is narrower than the outer
        // edges. Top padding is margin_14 in both cases and bottom padding is 0.
        if(helper.getLayoutPosition() % 2 == 0) {
            mLlContent.setPadding(mContext.getResources().getDimensionPixelOffset(R.dimen.margin_14),
                    mContext.getResources().getDimensionPixelOffset(R.dimen.margin_14),
                    mContext.getResources().getDimensionPixelOffset(R.dimen.margin_6),
                    0);
        }else {
            mLlContent.setPadding(mContext.getResources().getDimensionPixelOffset(R.dimen.margin_6),
                    mContext.getResources().getDimensionPixelOffset(R.dimen.margin_14),
                    mContext.getResources().getDimensionPixelOffset(R.dimen.margin_14),
                    0);
        }

        helper.setText(R.id.tv_title, StringUtils.getValue(item.getName()));

        // The typeface is built from the asset file on every bind and applied before tranferText
        // styles the price string.
        Typeface typeFace = Typeface.createFromAsset(mContext.getAssets(), "fonts/PFDinTextCondPro-Medium.ttf");
        ((TextView)helper.getView(R.id.tv_price)).setTypeface(typeFace);
        String price;
        // An empty or null minimal price shows the currency sign followed by "0.00". Otherwise the
        // value goes through CommonUtils.saveDecimal first.
        if (TextUtils.isEmpty(item.getMinimalPrice())) {
            price = mContext.getString(R.string.rmb) + "0.00";
        }else {
            price = mContext.getString(R.string.rmb) + CommonUtils.saveDecimal(item.getMinimalPrice());
        }
        CommonUtils.tranferText(mContext, (TextView)helper.getView(R.id.tv_price),
                price, R.style.style12, R.style.style14);
        // When there is no market price the old-price text is cleared. When there is one, the
        // strike-through flag is ORed into the existing paint flags, so other flags are kept.
        if (TextUtils.isEmpty(item.getMarketPrice())) {
            helper.setText(R.id.tv_old_price, "");
        }else {
            helper.setText(R.id.tv_old_price, mContext.getString(R.string.rmb) + CommonUtils.saveDecimal(item.getMarketPrice()));
            ((TextView)helper.getView(R.id.tv_old_price)).setPaintFlags(((TextView)helper.getView(R.id.tv_old_price)).getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //中间横线
        }

        // Without a preview URL the default mipmap is loaded directly. With one, the same mipmap
        // serves as the placeholder while the URL loads. Both branches center-crop into
        // product_image.
        if (TextUtils.isEmpty(item.getPreviewUrl())) {
            GlideApp.with(mContext)
                    .load(R.mipmap.ic_default)
                    .centerCrop()
                    .into((ImageView) helper.getView(R.id.product_image));
        }else {
            GlideApp.with(mContext)
                    .load(StringUtils.getValue(item.getPreviewUrl()))
                    .placeholder(R.mipmap.ic_default)
                    .centerCrop()
                    .into((ImageView) helper.getView(R.id.product_image));
        }

        //是否已下架
        if (item.isIsFailure()) {
            // tv_last is shown only when isIsFailure() is true and hidden otherwise. A recycled
            // row therefore never keeps the previous item's state.
            helper.setVisible(R.id.tv_last, true);
        }else {
            helper.setVisible(R.id.tv_last, false);
        }
    }
}
