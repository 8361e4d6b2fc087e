/*
 * One past search term, read-only, with name as its only field.
 */
package com.welmenix.fumamall.bean.response;

/**
 * 一条搜索记录
 */
public class SearchRecordBean {
    private String name;

    public String getName() {
        return name;
    }
}
