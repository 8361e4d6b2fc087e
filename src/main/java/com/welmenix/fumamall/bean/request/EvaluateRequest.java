/*
 * Paged lookup keyed by commodity id; putParams sends commodityId, pageNo and limit with no
 * checks, so even pageNo 0 is sent as is.
 */
package com.welmenix.fumamall.bean.request;

public class EvaluateRequest extends MapParamRequest {
    private String commodityId;
    private int pageNo,limit;

    public EvaluateRequest(String commodityId, int pageNo, int limit) {
        this.commodityId = commodityId;
        this.pageNo = pageNo;
        this.limit = limit;
    }

    @Override
    protected void putParams() {
        params.put("commodityId",commodityId);
        params.put("pageNo",pageNo);
        params.put("limit",limit);
    }
}
