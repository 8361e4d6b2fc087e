/*
 * Carries the created order's ids, amount and subject into the payment step, read-only through
 * getters.
 */
package com.welmenix.fumamall.bean.response;

/**
 * 提交订单的结果（data 经 AES 解密后的 JSON）：订单Id、交易号、应付金额（0 表示无需支付）和订单标题。
 */
public class CreateOrderResponse {
    private String orderId;
    private String out_trade_no;
    /**
     * Held as a double, so a test for "no payment" should compare it with 0.
     */
    private double total_fee;
    private String subject;

    public String getOrderId() {
        return orderId;
    }

    public String getOut_trade_no() {
        return out_trade_no;
    }

    public double getTotal_fee() {
        return total_fee;
    }

    public String getSubject() {
        return subject;
    }
}
