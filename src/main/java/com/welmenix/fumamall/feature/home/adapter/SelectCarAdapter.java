/*
 * Fills each car row with the car's name and logo, and hides the divider under the last row. Rows
 * are built through the shared CommonAdapter and ViewHolder helpers.
 */
package com.welmenix.fumamall.feature.home.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.welmenix.fumamall.GlideApp;
import com.welmenix.fumamall.R;
import com.welmenix.fumamall.bean.response.CarBean;
import com.welmenix.fumamall.utils.CommonAdapter;
import com.welmenix.fumamall.utils.ViewHolder;

import java.util.List;

public class SelectCarAdapter extends CommonAdapter<CarBean.dataListEntity> {
    public SelectCarAdapter(Context context, int layoutId, List<CarBean.dataListEntity> datas) {
        super(context, layoutId, datas);
    }

    @Override
    public void convert(ViewHolder holder, CarBean.dataListEntity carBean) {
        holder.setText(R.id.tv_name, carBean.getName());

        // An empty or null logo loads the default image directly; otherwise the URL loads, with
        // the default shown as placeholder until it arrives.
        if (TextUtils.isEmpty(carBean.getLogo())) {
            GlideApp.with(mContext).load(R.mipmap.ic_default).centerCrop().into((ImageView) holder.getView(R.id.iv_logo));
        } else {
            GlideApp.with(mContext).load(carBean.getLogo()).placeholder(R.mipmap.ic_default).centerCrop().into((ImageView) holder.getView(R.id.iv_logo));
        }

        // Only the last row hides its divider; with 5 cars, position 4 hides it and positions 0 to
        // 3 show it.
        if (getDatas().size() - 1 == holder.getLayoutPosition()) {
            holder.setVisible(R.id.divide, false);
        } else {
            holder.setVisible(R.id.divide, true);
        }

    }
}
