/*
 * Copies a feedback type id and content text into the inherited params map, always putting both
 * keys.
 */
package com.welmenix.fumamall.bean.request;

public class SaveFeedbackRequest extends MapParamRequest {

    private String typeId;
    private String content;

    public SaveFeedbackRequest(String typeId, String content) {
        this.typeId = typeId;
        this.content = content;
    }

    @Override
    protected void putParams() {
        params.put("typeId", typeId);
        params.put("content", content);
    }
}
