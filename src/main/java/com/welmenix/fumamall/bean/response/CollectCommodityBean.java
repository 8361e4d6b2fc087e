/*
 * A read-only row for a collected product. It holds six String fields filled from parsed data,
 * each exposed through a getter with no setter. Prices therefore stay as text until a screen
 * formats them.
 */
package com.welmenix.fumamall.bean.response;

/**
 * 收藏的商品。collectId 为被收藏商品的Id；state "1" 为有效，其他为已失效。
 */
public class CollectCommodityBean {
    private String collectId;
    private String state;
    private String commodityName;
    private String minimalPrice;
    private String marketPrice;
    private String previewUrl;

    public String getCollectId() {
        return collectId;
    }

    public String getState() {
        return state;
    }

    public String getCommodityName() {
        return commodityName;
    }

    public String getMinimalPrice() {
        return minimalPrice;
    }

    public String getMarketPrice() {
        return marketPrice;
    }

    public String getPreviewUrl() {
        return previewUrl;
    }
}
