/*
 * Holds one reviewed item of an order for display. Every field is read-only, and the star count is
 * text that needs parsing before it can be shown as a rating. Nothing here gives picUrlList or
 * revert a default, so callers should handle null before iterating or showing them.
 */
package com.welmenix.fumamall.bean.response;

import java.util.ArrayList;

/**
 * 订单中一件商品的评价：商品名称和图片、星级（数字文本）、内容、评价图片和商家回复。
 */
public class OrderEvaluateResponse {
    private String commodityName;
    private String previewUrl;
    private String stars;
    private String content;
    private ArrayList<String> picUrlList;
    /**商家回复*/
    private String revert;

    public String getCommodityName() {
        return commodityName;
    }

    public String getPreviewUrl() {
        return previewUrl;
    }

    public String getStars() {
        return stars;
    }

    public String getContent() {
        return content;
    }

    public ArrayList<String> getPicUrlList() {
        return picUrlList;
    }

    public String getRevert() {
        return revert;
    }
}
