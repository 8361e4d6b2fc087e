/*
 * Shows each CarBean.dataListEntity's name in one item_car_model row; convert only sets that text,
 * with no click handling or selection state.
 */
package com.welmenix.fumamall.feature.home.adapter;

import android.support.annotation.Nullable;

import com.welmenix.fumamall.R;
import com.welmenix.fumamall.bean.response.CarBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class CarModelAdapter extends BaseQuickAdapter<CarBean.dataListEntity, BaseViewHolder> {

    public CarModelAdapter(@Nullable List<CarBean.dataListEntity> data) {
        super(R.layout.item_car_model, data);
    }

    @Override
    protected void convert(final BaseViewHolder holder, final CarBean.dataListEntity item) {

        holder.setText(R.id.tv_name, item.getName());

    }


}
