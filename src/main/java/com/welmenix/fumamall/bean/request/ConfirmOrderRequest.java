/*
 * Builds the parameters for confirming an order, taken either from cart ids or from an inventory
 * id with a quantity. putParams adds each string field only when it is non-null and non-empty, but
 * always adds isIntegralDeduction.
 */
package com.welmenix.fumamall.bean.request;

import android.text.TextUtils;

public class ConfirmOrderRequest extends MapParamRequest {
    private String cartIds,inventoryId,quantity,couponId,addressId;
    private boolean isIntegralDeduction;

    public ConfirmOrderRequest(String cartIds, String inventoryId, String quantity, String couponId, String addressId, boolean isIntegralDeduction) {
        this.cartIds = cartIds;
        this.inventoryId = inventoryId;
        this.quantity = quantity;
        this.couponId = couponId;
        this.addressId = addressId;
        this.isIntegralDeduction = isIntegralDeduction;
    }

    /**
     * The short form leaves couponId and addressId null, which putParams skips, and leaves
     * isIntegralDeduction false, which is still sent.
     */
    public ConfirmOrderRequest(String cartIds,String inventoryId, String quantity) {
        this.cartIds = cartIds;
        this.inventoryId = inventoryId;
        this.quantity = quantity;
    }

    @Override
    protected void putParams() {
        if (!TextUtils.isEmpty(cartIds)) {
            params.put("cartIds",cartIds);
        }

        if (!TextUtils.isEmpty(inventoryId)) {
            params.put("inventoryId",inventoryId);
        }

        if (!TextUtils.isEmpty(couponId)) {
            params.put("couponId",couponId);
        }

        if (!TextUtils.isEmpty(quantity)) {
            params.put("quantity",quantity);
        }

        if (!TextUtils.isEmpty(addressId)) {
            params.put("addressId",addressId);
        }

        // Put unconditionally, so the map always holds this flag; for example, the three-argument
        // constructor sends false.
        params.put("isIntegralDeduction",isIntegralDeduction);
    }
}
