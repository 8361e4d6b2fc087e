/*
 * Lists full-minus promotions, one row per entry, showing only its title.
 */
package com.welmenix.fumamall.feature.shopping.adapter;

import android.support.annotation.Nullable;

import com.welmenix.fumamall.R;
import com.welmenix.fumamall.bean.response.ConfirmOrderBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class FullAdapter extends BaseQuickAdapter<ConfirmOrderBean.FullMinusActivitysEntity, BaseViewHolder> {
    public FullAdapter(@Nullable List<ConfirmOrderBean.FullMinusActivitysEntity> data) {
        super(R.layout.item_full, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ConfirmOrderBean.FullMinusActivitysEntity item) {
        // The title is set as received, with no StringUtils.getValue fallback.
        helper.setText(R.id.tv_full_title, item.getTitle());
    }
}
