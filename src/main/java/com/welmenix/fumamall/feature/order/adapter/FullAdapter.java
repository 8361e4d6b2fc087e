/*
 * Shows a list of strings as rows of item_full, writing each string into the row's tv_full_title
 * view; BaseQuickAdapter inflates the rows and calls convert once per bound item.
 */
package com.welmenix.fumamall.feature.order.adapter;

import android.support.annotation.Nullable;

import com.welmenix.fumamall.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class FullAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public FullAdapter(@Nullable List<String> data) {
        super(R.layout.item_full, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_full_title, item);
    }
}
