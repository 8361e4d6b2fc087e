/*
 * Puts a search name together with page, limit and typeFlag numbers into the inherited params map.
 */
package com.welmenix.fumamall.bean.request;

public class SearchByNameReqest extends MapParamRequest {

    private String name;
    private int page;
    private int limit;
    private int typeFlag;

    public SearchByNameReqest(String name, int page, int limit, int typeFlag) {
        this.name = name;
        this.page = page;
        this.limit = limit;
        this.typeFlag = typeFlag;
    }

    @Override
    protected void putParams() {
        params.put("name", name);
        // The three ints are boxed to Integer when put, so a 0 is still sent as a value rather
        // than omitted.
        params.put("page", page);
        params.put("limit", limit);
        params.put("typeFlag", typeFlag);
    }

}
