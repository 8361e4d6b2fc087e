/*
 * Puts cityId and type into the inherited params map in putParams, with no empty checks.
 */
package com.welmenix.fumamall.bean.request;

public class BannerRequest extends MapParamRequest{
    private String cityId,type;

    public BannerRequest(String cityId, String type) {
        this.cityId = cityId;
        this.type = type;
    }

    @Override
    protected void putParams() {
        params.put("cityId",cityId);
        params.put("type",type);
    }
}
