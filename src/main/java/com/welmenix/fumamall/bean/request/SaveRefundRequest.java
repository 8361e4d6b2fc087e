/*
 * Builds the params for a refund request: price, type, cause and cargo type are always sent, while
 * six other keys go out only when they have text.
 */
package com.welmenix.fumamall.bean.request;

import android.text.TextUtils;

public class SaveRefundRequest extends MapParamRequest {

    private String orderId;
    private String orderDetailId;
    private String refundPrice;
    private String refundType;
    private String refundCause;
    private String refundInfo;
    private String cargoType;
    private String picIds;
    private String oid;
    private String refundAgain;

    /**
     * Ten String arguments in a fixed order, with oid and refundAgain last; passing null or "" for
     * any optional one drops its key from params.
     */
    public SaveRefundRequest(String orderId, String orderDetailId, String refundPrice, String refundType, String refundCause, String refundInfo, String cargoType, String picIds, String oid,String refundAgain) {
        this.orderId = orderId;
        this.orderDetailId = orderDetailId;
        this.refundPrice = refundPrice;
        this.refundType = refundType;
        this.refundCause = refundCause;
        this.refundInfo = refundInfo;
        this.cargoType = cargoType;
        this.picIds = picIds;
        this.oid = oid;
        this.refundAgain = refundAgain;
    }

    @Override
    protected void putParams() {
        // Each TextUtils.isEmpty check treats null and "" the same way; for example, orderId "8"
        // with a null orderDetailId gives an orderId key but no orderDetailId key.
        if (!TextUtils.isEmpty(orderId)) {
            params.put("orderId", orderId);
        }
        if (!TextUtils.isEmpty(orderDetailId)) {
            params.put("orderDetailId", orderDetailId);
        }
        // These keys are put unguarded, as is cargoType below, so a null refundPrice, refundType,
        // refundCause or cargoType still creates its key with a null value.
        params.put("refundPrice", refundPrice);
        params.put("refundType", refundType);
        params.put("refundCause", refundCause);
        if(!TextUtils.isEmpty(refundInfo)){
            params.put("refundInfo", refundInfo);
        }
        params.put("cargoType", cargoType);
        if(!TextUtils.isEmpty(picIds)){
            params.put("picIds", picIds);
        }
        if(!TextUtils.isEmpty(oid)){
            params.put("oid",oid);
        }
        if(!TextUtils.isEmpty(refundAgain)){
            params.put("refundAgain",refundAgain);
        }

    }
}
