/*
 * Holds one message of a feedback thread. Unlike most response beans it has a setter for every
 * field, so the client can also build an entry itself.
 */
package com.welmenix.fumamall.bean.response;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 反馈会话中的一条消息。type 即列表类型：1 用户，2 客服。
 */
public class ReplyBean implements MultiItemEntity {
    private String headImg;
    private String replyContent;
    private String replyTime;
    private int type;

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getReplyContent() {
        return replyContent;
    }

    public void setReplyContent(String replyContent) {
        this.replyContent = replyContent;
    }

    public String getReplyTime() {
        return replyTime;
    }

    public void setReplyTime(String replyTime) {
        this.replyTime = replyTime;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public int getItemType() {
        // Returns type unchanged, so whatever value the server or setType supplies becomes the
        // list type.
        return type;
    }
}
