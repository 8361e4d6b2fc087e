/*
 * Binds rows exactly like CarModelAdapter but inflates item_car_model_three, so the two differ
 * only in row layout: each row shows the entity's name, with no clicks or selection.
 */
package com.welmenix.fumamall.feature.home.adapter;

import android.support.annotation.Nullable;

import com.welmenix.fumamall.R;
import com.welmenix.fumamall.bean.response.CarBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class CarModelThreeAdapter extends BaseQuickAdapter<CarBean.dataListEntity, BaseViewHolder> {

    public CarModelThreeAdapter(@Nullable List<CarBean.dataListEntity> data) {
        super(R.layout.item_car_model_three, data);
    }

    @Override
    protected void convert(final BaseViewHolder holder, final CarBean.dataListEntity item) {

        holder.setText(R.id.tv_name, item.getName());

    }


}
