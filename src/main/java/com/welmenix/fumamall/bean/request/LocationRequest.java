/*
 * Sends an address split into province, city, district and detail. putParams puts all four as
 * given, with no empty checks, so null or empty parts are still added under their keys.
 */
package com.welmenix.fumamall.bean.request;

public class LocationRequest extends MapParamRequest{
    private String province,city,district,addressDetail;

    public LocationRequest(String province, String city, String district, String addressDetail) {
        this.province = province;
        this.city = city;
        this.district = district;
        this.addressDetail = addressDetail;
    }

    @Override
    protected void putParams() {
        params.put("province",province);
        params.put("city",city);
        params.put("district",district);
        params.put("addressDetail",addressDetail);
    }
}
