/*
 * Renders coupons that cannot be used on the current order, with price, end date, reason and
 * title, plus area, scope and threshold labels. Every label is set in both branches because rows
 * are recycled.
 */
package com.welmenix.fumamall.feature.shopping.adapter;

import android.support.annotation.Nullable;

import com.welmenix.fumamall.R;
import com.welmenix.fumamall.bean.response.DiscountResponse;
import com.welmenix.fumamall.utils.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class NonUseDiscountAdapter extends BaseQuickAdapter<DiscountResponse, BaseViewHolder> {

    public NonUseDiscountAdapter(@Nullable List<DiscountResponse> data) {
        super(R.layout.item_discount_unuse, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DiscountResponse item) {
        helper.setText(R.id.tv_price, StringUtils.getValue(item.getPrice()))
                .setText(R.id.tv_time, StringUtils.getValue(item.getEndDate()))
                .setText(R.id.tv_reason, StringUtils.getValue(item.getReason()))
                .setText(R.id.tv_title, StringUtils.getValue(item.getTitle()));
        // The area label appears only when the flag is true, for example "仅限" + area + "地区使用";
        // otherwise it is hidden.
        if (item.getIsReachArea()) {
            helper.setText(R.id.tv_area, "仅限" + StringUtils.getValue(item.getRestrictArea()) + "地区使用")
                    .setVisible(R.id.tv_area, true);
        } else {
            helper.setVisible(R.id.tv_area, false);
        }
        // The scope label is always visible; the flag chooses between the whole-store text and the
        // partial-products text.
        if (item.isIsGeneral()) {
            helper.setText(R.id.tv_limit, "全场通用")
                    .setVisible(R.id.tv_limit, true);
        } else {
            helper.setText(R.id.tv_limit, "局部商品可用")
                    .setVisible(R.id.tv_limit, true);
        }
        // Builds the threshold text from lower limit and price, for example limit 100 and price 10
        // give "满100减10".
        if (item.getIsReachLowerLimit()) {
            helper.setText(R.id.tv_full, "满" + StringUtils.getValue(item.getLowerLimit()) + "减" + StringUtils.getValue(item.getPrice()))
                    .setVisible(R.id.tv_full, true);
        } else {
            helper.setVisible(R.id.tv_full, false);
        }
    }
}
