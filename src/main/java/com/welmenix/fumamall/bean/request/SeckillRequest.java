/*
 * Puts a city id plus page and limit numbers into the inherited params map.
 */
package com.welmenix.fumamall.bean.request;

public class SeckillRequest extends MapParamRequest {
    private int page;
    private int limit;
    private String cityId;

    /**
     * The constructor takes cityId, page, limit in that order, which differs from the field order,
     * so callers must follow this signature.
     */
    public SeckillRequest(String cityId, int page, int limit) {
        this.page = page;
        this.limit = limit;
        this.cityId = cityId;
    }

    @Override
    protected void putParams() {
        params.put("cityId", cityId);
        params.put("page", page);
        params.put("limit", limit);
    }
}
