/*
 * Binds product cards for a grid whose image heights vary by position, which gives a staggered
 * look. Each bind sets the image height and the container padding from the row's position and the
 * list size. It then fills in the name, the current and struck-through market price, the preview
 * image, the favourite count and heart, and at most one badge. Taps on the favourite checkbox are
 * reported through the base adapter's child-click listener rather than handled here.
 */
package com.welmenix.fumamall.feature.home.adapter;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.welmenix.fumamall.GlideApp;
import com.welmenix.fumamall.R;
import com.welmenix.fumamall.bean.response.GoodsProductBean;
import com.welmenix.fumamall.utils.CommonUtils;
import com.welmenix.fumamall.utils.DeviceUtil;
import com.welmenix.fumamall.utils.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * <p>Description: 商品 </p>
 */

public class GoodProductAdapter extends BaseQuickAdapter<GoodsProductBean, BaseViewHolder> {

    public GoodProductAdapter(@Nullable List<GoodsProductBean> data) {
        super(R.layout.item_good_product, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsProductBean item) {
        ImageView mIv = helper.getView(R.id.product_image);
        // getLayoutPosition drives both the height pattern and the padding, so the look depends on
        // where the row sits, not on the item.
        int position = helper.getLayoutPosition();

        // Positions 0 and 3 of every four get the short 273/335 ratio, and 1 and 2 the tall
        // 357/335 ratio, so with two columns each row pairs a short and a tall image and the pair
        // flips on the next row. Column width is the screen width less three horizontal margins,
        // halved: 1080 px with 32 px margins gives 492, then 400 px short and 524 px tall.
        // Multiplying before dividing keeps integer precision.
        if (position %4 ==0 ){
            ViewGroup.LayoutParams params = mIv.getLayoutParams();

            int width= (new DeviceUtil(mContext). getWidth()-mContext.getResources().getDimensionPixelOffset(R.dimen.activity_horizontal_margin)*3)/2;
            params.height = width*273/335;
            mIv.setLayoutParams(params);
        }else  if (position %4 ==1){
            ViewGroup.LayoutParams params = mIv.getLayoutParams();
            //再减去间距，除以2
            int width= (new DeviceUtil(mContext). getWidth()-mContext.getResources().getDimensionPixelOffset(R.dimen.activity_horizontal_margin)*3)/2;
            params.height = width*357/335;
            mIv.setLayoutParams(params);
        }else  if (position %4 ==2){
            ViewGroup.LayoutParams params = mIv.getLayoutParams();
            //再减去间距，除以2
            int width= (new DeviceUtil(mContext). getWidth()-mContext.getResources().getDimensionPixelOffset(R.dimen.activity_horizontal_margin)*3)/2;
            params.height = width*357/335;
            mIv.setLayoutParams(params);
        }else  if (position %4 ==3){
            ViewGroup.LayoutParams params = mIv.getLayoutParams();
            int width= (new DeviceUtil(mContext). getWidth()-mContext.getResources().getDimensionPixelOffset(R.dimen.activity_horizontal_margin)*3)/2;
            params.height = width*273/335;
            mIv.setLayoutParams(params);
        }

        // Only the last row gets a bottom padding of margin_10. With an even count that is the
        // last two positions, for example 4 and 5 of 6; with an odd count it is only the last, for
        // example 4 of 5. Other cells get zero bottom padding, and padding is set on every bind
        // because views are recycled.
        if (getData().size() %2 ==0){
            if (getData().size()-1 != helper.getLayoutPosition() && getData().size()-2 != helper.getLayoutPosition()  ){
                helper.getView(R.id.container).setPadding(mContext.getResources().getDimensionPixelOffset(R.dimen.margin_5),mContext.getResources().getDimensionPixelOffset(R.dimen.margin_10),mContext.getResources().getDimensionPixelOffset(R.dimen.margin_5), 0);
            }else
            {
                helper.getView(R.id.container).setPadding(mContext.getResources().getDimensionPixelOffset(R.dimen.margin_5),mContext.getResources().getDimensionPixelOffset(R.dimen.margin_10),mContext.getResources().getDimensionPixelOffset(R.dimen.margin_5),mContext.getResources().getDimensionPixelOffset(R.dimen.margin_10));
            }
        }else {
            if (getData().size()-1 == helper.getLayoutPosition() ){
                helper.getView(R.id.container).setPadding(mContext.getResources().getDimensionPixelOffset(R.dimen.margin_5),mContext.getResources().getDimensionPixelOffset(R.dimen.margin_10),mContext.getResources().getDimensionPixelOffset(R.dimen.margin_5),mContext.getResources().getDimensionPixelOffset(R.dimen.margin_10));
            }else
            {
                helper.getView(R.id.container).setPadding(mContext.getResources().getDimensionPixelOffset(R.dimen.margin_5),mContext.getResources().getDimensionPixelOffset(R.dimen.margin_10),mContext.getResources().getDimensionPixelOffset(R.dimen.margin_5), 0);
            }
        }

        helper.setText(R.id.tv_title, StringUtils.getValue(item.getName()));

        Typeface typeFace =Typeface.createFromAsset(mContext.getAssets(),"fonts/PFDinTextCondPro-Medium.ttf");

        ((TextView)helper.getView(R.id.tv_price)).setTypeface(typeFace);
        String price;
        if (TextUtils.isEmpty(item.getMinimalPrice())){
                price=mContext.getString(R.string.rmb)+"0.00";
            }else
            {
                price=mContext.getString(R.string.rmb)+ CommonUtils.saveDecimal(item.getMinimalPrice());
            }
        CommonUtils.tranferText(mContext,(TextView)helper.getView(R.id.tv_price),price, R.style.style12, R.style.style14);
        // The strike-through flag is OR-ed onto the current paint flags, which leaves other text
        // flags in place.
        if (TextUtils.isEmpty(item.getMarketPrice())){
            helper.setText(R.id.tv_old_price,"");
        }else
        {
            helper.setText(R.id.tv_old_price,mContext.getString(R.string.rmb)+ CommonUtils.saveDecimal(item.getMarketPrice()));
            ((TextView)helper.getView(R.id.tv_old_price)).setPaintFlags(((TextView)helper.getView(R.id.tv_old_price)).getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }

        // With no preview URL the default image is loaded directly; otherwise the default only
        // serves as the placeholder while the URL loads.
        if (TextUtils.isEmpty(item.getPreviewUrl())){
            GlideApp.with(mContext).load(R.mipmap.ic_default).centerCrop().into((ImageView) helper.getView(R.id.product_image));
        }else
        {
            GlideApp.with(mContext).load(StringUtils.getValue(item.getPreviewUrl())).placeholder(R.mipmap.ic_default).centerCrop().into((ImageView) helper.getView(R.id.product_image));
        }

        helper.setText(R.id.cb_collection,item.getCollectQuantity());
        CheckBox mCbCollect=(CheckBox)helper.getView(R.id.cb_collection);

        // setCompoundDrawables draws nothing unless the drawable has bounds, so each branch sets
        // them to the intrinsic size first.
        if (item.isIsCollect())
        {
            mCbCollect.setTextColor(ContextCompat
                    .getColor(mContext, R.color.bottom_red));
            Drawable drawable= ContextCompat
                    .getDrawable(mContext, R.mipmap.ic_red_heart);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
                    drawable.getIntrinsicHeight());
            mCbCollect.setCompoundDrawables(drawable, null, null, null);
        }
        else {
            mCbCollect.setTextColor(ContextCompat
                    .getColor(mContext, R.color.text_gray));
            Drawable drawable= ContextCompat
                    .getDrawable(mContext, R.mipmap.ic_gray_heart);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
                    drawable.getIntrinsicHeight());
            mCbCollect.setCompoundDrawables(drawable, null, null, null);
        }
        // Badges are exclusive and checked in the order full-minus, hot, free shipping; the first
        // true flag wins, and when none is set the badge view is hidden.
        if (item.isIsFullMinus()){
            helper.setImageResource(R.id.iv_hot, R.mipmap.ic_total_subract);
            helper.setVisible(R.id.iv_hot,true);
        }else if (item.isIsHot())
        {
            helper.setImageResource(R.id.iv_hot, R.mipmap.ic_hot);
            helper.setVisible(R.id.iv_hot,true);
        }else if (item.isIsFree())
        {
            helper.setImageResource(R.id.iv_hot, R.mipmap.ic_freight);
            helper.setVisible(R.id.iv_hot,true);
        }else
        {
            helper.setVisible(R.id.iv_hot,false);
        }

        helper.setText(R.id.cb_collection,item.getCollectQuantity()+"");
        // Registers the checkbox as a child view, so its taps reach the adapter's
        // OnItemChildClickListener with this position.
        helper.addOnClickListener(R.id.cb_collection);
    }
}
