/*
 * Order list item that carries only an integer type, returned by getItemType so a multi-type
 * adapter can choose a layout per order state.
 */
package com.welmenix.fumamall.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class OrderBean implements MultiItemEntity {
    public static final int WAITPAY = 1;
    public static final int WAITRECEIVE = 2;
    public static final int CLOSE = 3;
    public static final int SUCCESS = 4;
    public static final int WAITSEND = 5;
    public static final int WAITREFUND = 6;


    private int itemType;

    /**
     * Any int is accepted, and values outside 1 to 6 match none of the constants above.
     */
    public OrderBean(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
