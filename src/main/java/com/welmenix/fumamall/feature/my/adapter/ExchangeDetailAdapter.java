/*
 * Lists the tracking steps of an exchange as a multi-type list, showing each step's text and time.
 * Item type 1 uses item_freight_detail_new and type 2 uses item_freight_detail, so both layouts
 * need tv_location and tv_time.
 */
package com.welmenix.fumamall.feature.my.adapter;

import com.welmenix.fumamall.R;
import com.welmenix.fumamall.bean.response.ConvertDetailBean;
import com.welmenix.fumamall.utils.StringUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ExchangeDetailAdapter extends BaseMultiItemQuickAdapter<ConvertDetailBean.ResultEntity.DataEntity, BaseViewHolder> {

    public ExchangeDetailAdapter(List<ConvertDetailBean.ResultEntity.DataEntity> data) {
        super(data);
        addItemType(1, R.layout.item_freight_detail_new);
        addItemType(2, R.layout.item_freight_detail);
    }

    @Override
    protected void convert(BaseViewHolder helper, ConvertDetailBean.ResultEntity.DataEntity item) {
        helper.setText(R.id.tv_location, StringUtils.getValue(item.getContext()))
                .setText(R.id.tv_time, StringUtils.getValue(item.getTime()));
        // Only type 2 rows have a divider to toggle. It is hidden at the last data index and shown
        // elsewhere, which also resets recycled rows.
        switch (helper.getItemViewType()) {
            case 2:
                if (getData().size() - 1 == helper.getLayoutPosition()) {
                    helper.setVisible(R.id.v_divide, false);
                } else {
                    helper.setVisible(R.id.v_divide, true);
                }
                break;
            default:
                break;
        }
    }
}
