/*
 * Shows each product parameter as a name and value pair in an item_product_parameter row.
 */
package com.welmenix.fumamall.feature.home.adapter;

import android.support.annotation.Nullable;

import com.welmenix.fumamall.R;
import com.welmenix.fumamall.bean.response.ParamsBean;
import com.welmenix.fumamall.utils.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ProductParamsAdapter extends BaseQuickAdapter<ParamsBean, BaseViewHolder> {

    public ProductParamsAdapter(@Nullable List<ParamsBean> data) {
        super(R.layout.item_product_parameter, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ParamsBean item) {
        // Both texts are set on every bind, so a recycled row never keeps the previous item's name
        // or value.
        helper.setText(R.id.tv_param_title, StringUtils.getValue(item.getName()))
                .setText(R.id.tv_param_content, StringUtils.getValue(item.getValue()));
    }
}
