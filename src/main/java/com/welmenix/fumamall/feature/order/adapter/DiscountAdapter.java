/*
 * Supplies BaseQuickAdapter with the item_order_discount row layout for a nullable list of
 * strings; the library inflates one row per string and calls convert to bind it.
 */
package com.welmenix.fumamall.feature.order.adapter;

import android.support.annotation.Nullable;

import com.welmenix.fumamall.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class DiscountAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public DiscountAdapter(@Nullable List<String> data) {
        super(R.layout.item_order_discount, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {

    }
}
