/*
 * Binds each feedback entry to item_feedback, showing its type name as the title plus its content
 * and time; no clicks or images are set up.
 */
package com.welmenix.fumamall.feature.my.adapter;

import android.support.annotation.Nullable;

import com.welmenix.fumamall.R;
import com.welmenix.fumamall.bean.response.FeedBackBean;
import com.welmenix.fumamall.utils.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class FeedBackAdapter extends BaseQuickAdapter<FeedBackBean, BaseViewHolder> {

    public FeedBackAdapter(@Nullable List<FeedBackBean> data) {
        super(R.layout.item_feedback, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FeedBackBean item) {
        // Each field goes through StringUtils.getValue before display, as in the other adapters
        // here.
        helper.setText(R.id.tv_title, StringUtils.getValue(item.getTypeName()));
        helper.setText(R.id.tv_content, StringUtils.getValue(item.getContent()));
        helper.setText(R.id.tv_time, StringUtils.getValue(item.getTime()));
    }
}
