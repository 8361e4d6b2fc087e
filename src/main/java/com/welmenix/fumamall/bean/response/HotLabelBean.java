/*
 * One search tag, with only a read-only name for display.
 */
package com.welmenix.fumamall.bean.response;

/**
 * 热门搜索标签
 */
public class HotLabelBean {
    private String name;

    public String getName() {
        return name;
    }
}
