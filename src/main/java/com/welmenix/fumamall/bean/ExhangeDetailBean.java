/*
 * List item whose only state is an item type, which a multi-type adapter reads through
 * getItemType. The constants finall (1) and last (2) are the two type values defined here.
 */
package com.welmenix.fumamall.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class ExhangeDetailBean implements MultiItemEntity {
    public static final int finall = 1;
    public static final int last = 2;


    private int itemType;

    public ExhangeDetailBean(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
