/*
 * Lists map search results (PoiItem) in item_search_location, showing each point's title and
 * snippet.
 */
package com.welmenix.fumamall.feature.my.adapter;

import android.support.v4.content.ContextCompat;

import com.amap.api.services.core.PoiItem;
import com.welmenix.fumamall.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class LocationSetAdapter extends BaseQuickAdapter<PoiItem, BaseViewHolder> {

    public LocationSetAdapter(List<PoiItem> data) {
        super(R.layout.item_search_location, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PoiItem item) {
        // The row at layout position 0 gets the orange title colour and every other row gets
        // lighter black. Setting the colour in both branches stops a recycled first row from
        // staying orange.
        if (helper.getLayoutPosition() == 0) {
            helper.setTextColor(R.id.tv_address, ContextCompat.getColor(mContext, R.color.orange));
        } else {
            helper.setTextColor(R.id.tv_address, ContextCompat.getColor(mContext, R.color.lighter_black));
        }
        helper.setText(R.id.tv_address, item.getTitle())
                .setText(R.id.tv_detail, item.getSnippet());


    }
}
