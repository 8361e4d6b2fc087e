/*
 * General paging request that always puts pageNo and limit into the params map.
 */
package com.welmenix.fumamall.bean.request;

public class LimitRequest extends MapParamRequest {
    private int pageNo,limit;

    public LimitRequest(int pageNo, int limit) {
        this.pageNo = pageNo;
        this.limit = limit;
    }

    @Override
    protected void putParams() {
        params.put("pageNo",pageNo);
        params.put("limit",limit);
    }
}
