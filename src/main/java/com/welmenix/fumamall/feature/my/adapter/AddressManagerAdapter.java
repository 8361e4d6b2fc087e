/*
 * Binds each address entry to a row of item_address, showing the consignee, the phone number and
 * one address line. The address line is the province, city, district, street and detail parts
 * joined after a fixed label. Taps on the set-default area, the delete view and the edit view are
 * registered as child clicks, so the hosting screen handles them through the adapter's item-child
 * click listener with the tapped row's position.
 */
package com.welmenix.fumamall.feature.my.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.welmenix.fumamall.R;
import com.welmenix.fumamall.bean.response.AddressBean;
import com.welmenix.fumamall.utils.StringUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class AddressManagerAdapter extends BaseQuickAdapter<AddressBean.DataEntity, BaseViewHolder> {

    public AddressManagerAdapter(@Nullable List<AddressBean.DataEntity> data) {
        super(R.layout.item_address, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AddressBean.DataEntity item) {
        helper.setText(R.id.tv_address_name, StringUtils.getValue(item.getConsignees()))
                .setText(R.id.tv_address_phone, StringUtils.getValue(item.getMobileTel()))
                .setText(R.id.tv_address_detail,
                        "地址：" + StringUtils.getValue(item.getProvinceName()) + StringUtils.getValue(item.getCityName())
                                + StringUtils.getValue(item.getDistrictName()) + StringUtils.getValue(item.getStreetAddress())
                                + StringUtils.getValue(item.getDetailAddress()))
                .addOnClickListener(R.id.ll_set_default)
                .addOnClickListener(R.id.tv_delete_address)
                .addOnClickListener(R.id.tv_edit_address);
        // Both branches load an image so a recycled row never keeps the selected marker from a
        // previous default address.
        if (item.isIsDefault()) {
            Glide.with(mContext).load(R.mipmap.ic_address_selected).into((ImageView) helper.getView(R.id.iv_set_default));
        } else {
            Glide.with(mContext).load(R.mipmap.ic_address_selects).into((ImageView) helper.getView(R.id.iv_set_default));
        }
    }
}
