/*
 * Shows each commodity's preview image as a tile whose height is a quarter of the screen width.
 * The default image stands in when no URL is set.
 */
package com.welmenix.fumamall.feature.home.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.welmenix.fumamall.GlideApp;
import com.welmenix.fumamall.R;
import com.welmenix.fumamall.bean.response.CommodityResponse;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class TypeAdapter extends BaseQuickAdapter<CommodityResponse.CommodityViewListEntity, BaseViewHolder> {

    public TypeAdapter(@Nullable List<CommodityResponse.CommodityViewListEntity> data) {
        super(R.layout.item_type, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommodityResponse.CommodityViewListEntity item) {
        ImageView mIvType = (ImageView) helper.getView(R.id.iv_type);

        DisplayMetrics metrics = mContext.getResources().getDisplayMetrics();
        ViewGroup.LayoutParams params = mIvType.getLayoutParams();
        // The height follows the screen width, not the cell: a 1080 px wide screen gives 270 px.
        params.height = metrics.widthPixels / 4;
        mIvType.setLayoutParams(params);

        // An empty URL loads the default image directly. Otherwise the URL loads, with the default
        // shown as placeholder.
        if (TextUtils.isEmpty(item.getPreviewUrl())) {
            GlideApp.with(mContext).load(R.mipmap.ic_default).centerCrop().into(mIvType);
        } else {
            GlideApp.with(mContext).load(item.getPreviewUrl()).placeholder(R.mipmap.ic_default).centerCrop().into(mIvType);
        }
    }
}
