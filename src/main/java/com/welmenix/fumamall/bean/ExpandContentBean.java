/*
 * One brand filter entry: a public name, plus a selected flag that starts false and changes only
 * through setSelect.
 */
package com.welmenix.fumamall.bean;

/**
 * 品牌筛选的一项：名称和选中状态。
 */
public class ExpandContentBean {
    public String name;
    private boolean select;

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
