/*
 * Holds one feedback category. name and oid are read-only, and setSelect lets a list flip the
 * choice in place.
 */
package com.welmenix.fumamall.bean.response;

/**
 * 反馈类型；select 只在客户端记录选中状态。
 */
public class FeedbackTypeResponse {
    private String oid;
    private String name;
    private boolean select;

    public String getOid() {
        return oid;
    }

    public String getName() {
        return name;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
