/*
 * Cart request whose putParams puts quantity, joinPrice and inventoryId into the inherited params
 * map without any empty checks.
 */
package com.welmenix.fumamall.bean.request;

public class AddShoppingCartRequest extends MapParamRequest {
    private String quantity,inventoryId,joinPrice;

    public AddShoppingCartRequest(String quantity, String inventoryId, String joinPrice) {
        this.quantity = quantity;
        this.inventoryId = inventoryId;
        this.joinPrice = joinPrice;
    }


    @Override
    protected void putParams() {
        params.put("quantity",quantity);
        params.put("joinPrice",joinPrice);
        params.put("inventoryId",inventoryId);
    }
}
