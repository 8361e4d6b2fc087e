/*
 * A single text option for a picker. The name given to the constructor is exactly what the picker
 * shows.
 */
package com.welmenix.fumamall.bean;

import com.bigkoo.pickerview.model.IPickerViewData;

/**
 * 本地的货物状态选项（已收到货 / 未收到货），在选择器里显示 name。
 */
public class CancelReasonBean implements IPickerViewData {
    private String name;

    public CancelReasonBean(String name) {
        this.name = name;
    }

    @Override
    public String getPickerViewText() {
        return name;
    }
}
