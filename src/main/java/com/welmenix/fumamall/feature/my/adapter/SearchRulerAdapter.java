/*
 * Binds each SearchRulerBean to one row of the item_use_ruler layout and shows only its title.
 * Paging, item clicks and view recycling are left to BaseQuickAdapter.
 */
package com.welmenix.fumamall.feature.my.adapter;

import android.support.annotation.Nullable;

import com.welmenix.fumamall.R;
import com.welmenix.fumamall.bean.response.SearchRulerBean;
import com.welmenix.fumamall.utils.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class SearchRulerAdapter extends BaseQuickAdapter<SearchRulerBean, BaseViewHolder> {

    public SearchRulerAdapter(@Nullable List<SearchRulerBean> data) {
        // Every row is inflated from this single layout, so the adapter has one item type.
        super(R.layout.item_use_ruler, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchRulerBean item) {
        helper.setText(R.id.tv_content, StringUtils.getValue(item.getTitle()));
    }
}
