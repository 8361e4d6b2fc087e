/*
 * Turns an order id, an order detail id and a refund id into three entries of the inherited params
 * map.
 */
package com.welmenix.fumamall.bean.request;

public class OrderRefundInfoRequest extends MapParamRequest {
    private String orderId;

    private String orderDetailId;

    private String refundId;

    public OrderRefundInfoRequest(String orderId, String orderDetailId, String refundId) {
        this.orderId = orderId;
        this.orderDetailId = orderDetailId;
        this.refundId = refundId;
    }

    /**
     * Puts all three keys every time, even when a value is null or empty, unlike the optional keys
     * in the refund-saving requests.
     */
    @Override
    protected void putParams() {
        params.put("orderId", orderId);
        params.put("orderDetailId", orderDetailId);
        params.put("refundId", refundId);
    }
}
