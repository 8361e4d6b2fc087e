/*
 * Fills item_discount rows for coupon entries with the price, end date and title, then three
 * optional lines. The area line appears only when the area flag is set. The scope line always
 * shows, with one of two fixed texts. The threshold line appears only when the lower-limit flag is
 * set.
 */
package com.welmenix.fumamall.feature.my.adapter;

import android.support.annotation.Nullable;

import com.welmenix.fumamall.R;
import com.welmenix.fumamall.bean.response.DiscountResponse;
import com.welmenix.fumamall.utils.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class DiscountAdapter extends BaseQuickAdapter<DiscountResponse, BaseViewHolder> {

    public DiscountAdapter(@Nullable List<DiscountResponse> data) {
        super(R.layout.item_discount, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DiscountResponse item) {
        helper.
                setText(R.id.tv_price, StringUtils.getValue(item.getPrice()))
                .setText(R.id.tv_time, StringUtils.getValue(item.getEndDate()))
                .setText(R.id.tv_title, StringUtils.getValue(item.getTitle()));
        // Views are hidden in the else branches so recycled rows don't keep a previous coupon's
        // lines.
        if (item.getIsReachArea()) {
            helper.setText(R.id.tv_area, "仅限" + StringUtils.getValue(item.getRestrictArea()) + "地区使用")
                    .setVisible(R.id.tv_area, true);
        } else {
            helper.setVisible(R.id.tv_area, false);
        }

        if (item.isIsGeneral()) {
            helper.setText(R.id.tv_limit, "全场通用")
                    .setVisible(R.id.tv_limit, true);
        } else {
            helper.setText(R.id.tv_limit, "局部商品可用")
                    .setVisible(R.id.tv_limit, true);
        }
        // The threshold text joins the lower limit and the price; for example, 100 and 10 give
        // "满100减10".
        if (item.getIsReachLowerLimit()) {
            helper.setText(R.id.tv_full, "满" + StringUtils.getValue(item.getLowerLimit()) + "减" + StringUtils.getValue(item.getPrice()))
                    .setVisible(R.id.tv_full, true);
        } else {
            helper.setVisible(R.id.tv_full, false);
        }
    }
}
