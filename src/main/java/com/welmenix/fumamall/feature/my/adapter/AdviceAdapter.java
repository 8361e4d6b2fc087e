/*
 * Shows a reply thread as a multi-type list: each ReplyBean's item type picks the layout, type 2
 * for item_advice_my and type 1 for item_advice_guest. One convert fills both, so each layout must
 * hold views with the ids iv_head, tv_time and tv_content.
 */
package com.welmenix.fumamall.feature.my.adapter;

import android.text.TextUtils;

import com.welmenix.fumamall.GlideApp;
import com.welmenix.fumamall.R;
import com.welmenix.fumamall.bean.response.ReplyBean;
import com.welmenix.fumamall.utils.StringUtils;
import com.welmenix.fumamall.widget.gallery.RoundedImageView;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class AdviceAdapter extends BaseMultiItemQuickAdapter<ReplyBean, BaseViewHolder> {

    public AdviceAdapter(List<ReplyBean> data) {
        super(data);
        addItemType(2, R.layout.item_advice_my);
        addItemType(1, R.layout.item_advice_guest);
    }

    @Override
    protected void convert(BaseViewHolder helper, ReplyBean item) {
        // An empty or null head URL goes straight to the default avatar; otherwise the default
        // serves as a placeholder until the URL loads.
        if (TextUtils.isEmpty(item.getHeadImg())) {
            GlideApp.with(mContext).load(R.mipmap.ic_head_default).into((RoundedImageView) helper.getView(R.id.iv_head));
        } else {
            GlideApp.with(mContext).load(item.getHeadImg()).placeholder(R.mipmap.ic_head_default).into((RoundedImageView) helper.getView(R.id.iv_head));
        }
        helper.setText(R.id.tv_time, StringUtils.getValue(item.getReplyTime()));
        helper.setText(R.id.tv_content, StringUtils.getValue(item.getReplyContent()));
    }
}
