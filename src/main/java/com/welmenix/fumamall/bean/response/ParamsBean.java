/*
 * One name-value row of a product parameter table, read-only through getters.
 */
package com.welmenix.fumamall.bean.response;

/**
 * 商品参数：参数名和参数值。
 */
public class ParamsBean {
    private String name;
    private String value;

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
