/*
 * Request whose putParams copies up to seven string fields into the params map. Each field that is
 * null or empty is skipped, so the map holds only the keys that were given values.
 */
package com.welmenix.fumamall.bean.request;

import android.text.TextUtils;

public class DiscountOrderList extends MapParamRequest {
    private String cartIds,quantity,inventoryId,totalPrice,cityId,remessionPrice,remessionSinglePrices;

    /**
     * All arguments are strings; pass null or empty for any key that should be left out.
     */
    public DiscountOrderList(String cartIds, String quantity, String inventoryId, String totalPrice, String cityId, String remessionPrice, String remessionSinglePrices) {
        this.cartIds = cartIds;
        this.quantity = quantity;
        this.inventoryId = inventoryId;
        this.totalPrice = totalPrice;
        this.cityId = cityId;
        this.remessionPrice = remessionPrice;
        this.remessionSinglePrices = remessionSinglePrices;
    }

    @Override
    protected void putParams() {
        if (!TextUtils.isEmpty(cartIds)) {
            params.put("cartIds",cartIds);
        }
        if (!TextUtils.isEmpty(quantity)) {
            params.put("quantity",quantity);
        }
        if (!TextUtils.isEmpty(inventoryId)) {
            params.put("inventoryId",inventoryId);
        }
        if (!TextUtils.isEmpty(totalPrice)) {
            params.put("totalPrice",totalPrice);
        }
        if (!TextUtils.isEmpty(cityId)) {
            params.put("cityId",cityId);
        }

        // For example, remessionPrice "" with remessionSinglePrices "5" adds only
        // remessionSinglePrices.
        if (!TextUtils.isEmpty(remessionPrice)) {
            params.put("remessionPrice",remessionPrice);
        }
        if (!TextUtils.isEmpty(remessionSinglePrices)) {
            params.put("remessionSinglePrices",remessionSinglePrices);
        }
    }
}
