/*
 * Product list query: sortType, pageNo and limit are always put. classifyId, the two price bounds,
 * carId, cityId and showModelId are put only when non-empty.
 */
package com.welmenix.fumamall.bean.request;

import android.text.TextUtils;

public class GoodsProductRequest extends MapParamRequest {

    private String sortType;
    private String classifyId;
    private String minimalPrice;
    private String maximalPrice;
    private String carId;
    private String showModelId;
    private int pageNo;
    private int limit;
    private String cityId;

    public GoodsProductRequest(String sortType, String classifyId, String minimalPrice, String maximalPrice, String carId, String showModelId, int pageNo, int limit, String cityId) {
        this.sortType = sortType;
        this.classifyId = classifyId;
        this.minimalPrice = minimalPrice;
        this.maximalPrice = maximalPrice;
        this.carId = carId;
        this.showModelId = showModelId;
        this.pageNo = pageNo;
        this.limit = limit;
        this.cityId = cityId;
    }

    @Override
    protected void putParams() {
        // Put with no empty check, unlike the filter fields below, so a null sortType is handed to
        // the map as is.
        params.put("sortType",sortType);
        if (!TextUtils.isEmpty(classifyId)) {
            params.put("classifyId",classifyId);
        }
        // Each price bound is checked on its own, so one bound can be sent without the other; for
        // example, minimalPrice "10" with an empty maximalPrice sends only the lower bound.
        if (!TextUtils.isEmpty(minimalPrice)) {
            params.put("minimalPrice",minimalPrice);
        }
        if (!TextUtils.isEmpty(maximalPrice)) {
            params.put("maximalPrice",maximalPrice);
        }
        if (!TextUtils.isEmpty(carId)) {
            params.put("carId",carId);
        }
        if (!TextUtils.isEmpty(cityId)) {
            params.put("cityId",cityId);
        }
        if (!TextUtils.isEmpty(showModelId)) {
            params.put("showModelId",showModelId);
        }
        // Paging is always put here, unlike DisocuntRequest, which drops it when page is 0.
        params.put("pageNo",pageNo);
        params.put("limit",limit);
    }
}
