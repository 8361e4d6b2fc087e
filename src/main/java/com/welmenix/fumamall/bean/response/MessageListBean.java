/*
 * Holds one message with its read and collect flags, type code and link target. isRead is the only
 * field that can be changed, so a list can mark an entry as read without fetching it again.
 */
package com.welmenix.fumamall.bean.response;

/**
 * 一条消息。typeFlag：1/2/3 活动、兑换码等，4/8 订单，5 商品，6 问题反馈，7 资讯；
 * linkType "0" 无跳转，"2" 外链（url），其他为应用内页面（entityId 为目标Id）。
 */
public class MessageListBean {
    private String oid;
    private String title;
    private String content;
    private String recordTime;
    /**是否已读*/
    private boolean isRead;
    /**
     * Held as an int, while linkType is held and compared as a string.
     */
    private int typeFlag;
    private String linkType;
    private String entityId;
    private String url;
    /**资讯是否已收藏*/
    private boolean isCollect;
    private String shareTitle;
    private String shareSubTitle;

    public String getOid() {
        return oid;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getRecordTime() {
        return recordTime;
    }

    /**
     * The getter is named isIsRead because the field itself is named isRead; renaming either one
     * changes the accessor that callers use.
     */
    public boolean isIsRead() {
        return isRead;
    }

    public void setIsRead(boolean isRead) {
        this.isRead = isRead;
    }

    public int getTypeFlag() {
        return typeFlag;
    }

    public String getLinkType() {
        return linkType;
    }

    public String getEntityId() {
        return entityId;
    }

    public String getUrl() {
        return url;
    }

    public boolean isCollect() {
        return isCollect;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public String getShareSubTitle() {
        return shareSubTitle;
    }
}
