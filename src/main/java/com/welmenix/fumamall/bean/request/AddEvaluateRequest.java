/*
 * A write-only request body. It has setters and no getters, so its fields are read only when the
 * object is serialised.
 */
package com.welmenix.fumamall.bean.request;

/**
 * 订单商品评价，一件商品一条；整组以 json 数组提交。
 */
public class AddEvaluateRequest {
    private String orderId;
    private String orderDetailId;
    /**
     * stars is a String, so the rating is held as text rather than as a number.
     */
    private String stars;
    private String content;
    /**
     * picIds is a single String. How several picture ids are joined into it is left to the caller.
     */
    private String picIds;
    private String specInfo;

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setOrderDetailId(String orderDetailId) {
        this.orderDetailId = orderDetailId;
    }

    public void setStars(String stars) {
        this.stars = stars;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setPicIds(String picIds) {
        this.picIds = picIds;
    }

    public void setSpecInfo(String specInfo) {
        this.specInfo = specInfo;
    }
}
