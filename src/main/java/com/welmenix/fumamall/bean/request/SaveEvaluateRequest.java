/*
 * Maps a commodity id, star rating, text content and picture ids into the inherited params map.
 */
package com.welmenix.fumamall.bean.request;

public class SaveEvaluateRequest extends MapParamRequest {
    public String commodityId;
    public String stars;
    public String content;
    public String picIds;

    public SaveEvaluateRequest(String commodityId, String stars, String content, String picIds) {
        this.commodityId = commodityId;
        this.stars = stars;
        this.content = content;
        this.picIds = picIds;
    }

    /**
     * Stars and picIds stay text and are put without any check, so all four keys appear even when
     * a value is null.
     */
    @Override
    protected void putParams() {
        params.put("commodityId", commodityId);
        params.put("stars", stars);
        params.put("content", content);
        params.put("picIds", picIds);
    }
}
