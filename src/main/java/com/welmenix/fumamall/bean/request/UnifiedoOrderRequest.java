/*
 * Holds four String values set once in the constructor and read by no accessor here; out_trade_no
 * and total_fee keep their snake_case names as written.
 */
package com.welmenix.fumamall.bean.request;

public class UnifiedoOrderRequest {

    private String payment; //支付方式
    private String out_trade_no ;//订单号（订单id）
    private String total_fee;//价格
    private String subject ;//商品描述

    public UnifiedoOrderRequest(String payment, String out_trade_no, String total_fee, String subject) {
        this.payment = payment;
        this.out_trade_no = out_trade_no;
        this.total_fee = total_fee;
        this.subject = subject;
    }
}
