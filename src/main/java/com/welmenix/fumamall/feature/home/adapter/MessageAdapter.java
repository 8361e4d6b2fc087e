/*
 * Binds each message record to an item_message row. It registers taps on the delete icon and the
 * content area, fills the title, content and time through StringUtils.getValue, and shows an
 * unread dot while the record is unread. It also picks a type icon from the record's numeric type
 * flag.
 */
package com.welmenix.fumamall.feature.home.adapter;

import android.support.annotation.Nullable;

import com.welmenix.fumamall.R;
import com.welmenix.fumamall.bean.response.MessageListBean;
import com.welmenix.fumamall.utils.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class MessageAdapter extends BaseQuickAdapter<MessageListBean, BaseViewHolder> {

    public MessageAdapter(@Nullable List<MessageListBean> data) {
        super(R.layout.item_message, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageListBean item) {
        // Registering both ids lets the host's child-click listener tell a tap on the delete icon
        // from a tap on the message body.
        helper.addOnClickListener(R.id.iv_delete)
                .addOnClickListener(R.id.content);

        helper.setText(R.id.tv_title, StringUtils.getValue(item.getTitle()))
                .setText(R.id.tv_content, StringUtils.getValue(item.getContent()))
                .setText(R.id.tv_time, StringUtils.getValue(item.getRecordTime()));
        // The dot is visible exactly when isIsRead is false, so marking the bean read and
        // rebinding hides it.
        helper.setVisible(R.id.iv_unread, !item.isIsRead());
        // Flags are tested in order. Any value not listed below, such as 0 or 1, falls through to
        // the system-message icon.
        if (item.getTypeFlag() == 3) { //兑换码
            helper.setImageResource(R.id.iv_type, R.mipmap.ic_message_exchange);
        } else if (item.getTypeFlag() == 6) { //问题反馈
            helper.setImageResource(R.id.iv_type, R.mipmap.ic_message_question);
        } else if (item.getTypeFlag() == 4 || item.getTypeFlag() == 8 || item.getTypeFlag() == 5) { //订单信息
            helper.setImageResource(R.id.iv_type, R.mipmap.ic_message_order);
        } else if (item.getTypeFlag() == 7) {
            helper.setImageResource(R.id.iv_type, R.mipmap.ic_message_title);
        } else { //系统信息
            helper.setImageResource(R.id.iv_type, R.mipmap.ic_message_system);
        }
    }
}
