/*
 * Wraps one district name so the picker library can show it as the text of a selectable row.
 */
package com.welmenix.fumamall.bean;

import com.bigkoo.pickerview.model.IPickerViewData;

public class DistrictBean implements IPickerViewData {
    private String name;

    public DistrictBean(String name) {
        this.name = name;
    }

    @Override
    public String getPickerViewText() {
        return name;
    }
}
