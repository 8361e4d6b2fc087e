/*
 * One rule article found by a search: its oid and its title, both read-only.
 */
package com.welmenix.fumamall.bean.response;

/**
 * 使用规则搜索结果中的一篇。
 */
public class SearchRulerBean {
    private String oid;
    private String title;

    public String getOid() {
        return oid;
    }

    public String getTitle() {
        return title;
    }
}
