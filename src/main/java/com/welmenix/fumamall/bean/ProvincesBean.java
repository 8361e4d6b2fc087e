/*
 * An immutable row of administrative-area data. Every field is set by the constructor and has only
 * a getter, and the picker label is the name.
 */
package com.welmenix.fumamall.bean;

import com.bigkoo.pickerview.model.IPickerViewData;

/**
 * 省 / 市 / 区 一级行政区，三级地址选择器的一项（ProvinceUtils 载入），选择器显示 name。
 */
public class ProvincesBean implements IPickerViewData {
    private int oid;
    private String name;
    private String postcode;
    /**
     * Latitude and longitude are kept as the strings they were given. They are never parsed, so no
     * numeric range is checked here.
     */
    private String latitude;
    private String longitude;

    public ProvincesBean(int oid, String name, String postcode, String latitude, String longitude) {
        this.oid = oid;
        this.name = name;
        this.postcode = postcode;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public int getOid() {
        return oid;
    }

    public String getName() {
        return name;
    }

    public String getPostcode() {
        return postcode;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    @Override
    public String getPickerViewText() {
        return name;
    }
}
