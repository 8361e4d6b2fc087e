/*
 * A read-only row for a collected article. It holds five String fields filled from parsed data,
 * each with only a getter.
 */
package com.welmenix.fumamall.bean.response;

/**
 * 收藏的资讯。collectId 为被收藏资讯的Id；state "1" 为有效，其他为已失效。
 */
public class CollectContentBean {
    private String collectId;
    private String state;
    private String contentName;
    private String contentStr;
    private String previewUrl;

    public String getCollectId() {
        return collectId;
    }

    public String getState() {
        return state;
    }

    public String getContentName() {
        return contentName;
    }

    public String getContentStr() {
        return contentStr;
    }

    public String getPreviewUrl() {
        return previewUrl;
    }
}
