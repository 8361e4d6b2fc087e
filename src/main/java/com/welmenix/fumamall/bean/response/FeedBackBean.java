/*
 * Holds one submitted feedback entry as read-only text for a history list; oid identifies the
 * entry and the time stays unparsed text.
 */
package com.welmenix.fumamall.bean.response;

/**
 * 一条意见反馈：反馈类型名称、内容和时间。
 */
public class FeedBackBean {
    private String oid;
    private String typeName;
    private String content;
    private String time;

    public String getOid() {
        return oid;
    }

    public String getTypeName() {
        return typeName;
    }

    public String getContent() {
        return content;
    }

    public String getTime() {
        return time;
    }
}
