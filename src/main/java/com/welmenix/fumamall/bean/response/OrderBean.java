package com.welmenix.fumamall.bean.response;

/**
 * 支付宝统一下单的结果：交给 PayTask.payV2 的订单串。
 */
public class OrderBean {
    private String orderString;

    public String getOrderString() {
        return orderString;
    }
}
