/*
 * Shows each city's name in a row, with a divider under every row but the last.
 */
package com.welmenix.fumamall.feature.home.adapter;

import android.content.Context;

import com.welmenix.fumamall.R;
import com.welmenix.fumamall.bean.CityBean;
import com.welmenix.fumamall.utils.CommonAdapter;
import com.welmenix.fumamall.utils.ViewHolder;

import java.util.List;

public class SelectCityAdapter extends CommonAdapter<CityBean.RECORDSEntity> {
    public SelectCityAdapter(Context context, int layoutId, List<CityBean.RECORDSEntity> datas) {
        super(context, layoutId, datas);
    }

    @Override
    public void convert(ViewHolder holder, CityBean.RECORDSEntity cityBean) {
        holder.setText(R.id.tvCity, cityBean.getName());

        // Last-row check: with 3 cities, size 3 minus 1 equals 2, so only layout position 2 hides
        // the divider.
        if (getDatas().size() - 1 == holder.getLayoutPosition()) {
            holder.setVisible(R.id.divide, false);
        } else {
            holder.setVisible(R.id.divide, true);
        }
    }
}
