/*
 * The picker's display text is the only way to read name.
 */
package com.welmenix.fumamall.bean.response;

import com.bigkoo.pickerview.model.IPickerViewData;

/**
 * 取消订单 / 退款原因（字典项），在选择器里显示 name。
 */
public class ReasonBean implements IPickerViewData {
    private String name;

    @Override
    public String getPickerViewText() {
        return name;
    }
}
