/*
 * Holds the two channel-specific payment tokens as read-only strings; a caller reads only the one
 * for its channel.
 */
package com.welmenix.fumamall.bean.response;

/**
 * 统一下单的结果：支付宝交给 PayTask.payV2 的订单串，银联交给 UPPayAssistEx.startPay 的交易流水号。
 */
public class OrderBean {
    private String orderString;
    private String tn;

    public String getOrderString() {
        return orderString;
    }

    public String getTn() {
        return tn;
    }
}
