/*
 * Paged query that always sends isPast and sends price only when it is non-empty. cityId and the
 * paging values depend on the rules in putParams.
 */
package com.welmenix.fumamall.bean.request;

import android.text.TextUtils;

public class DisocuntRequest extends MapParamRequest {
    boolean isPast;
    int page;
    int limit;
    String price;
    String cityId;//城市id

    /**
     * This form leaves price and cityId null, so only isPast and, when page is non-zero, page and
     * limit are sent.
     */
    public DisocuntRequest(boolean isPast, int page, int limit) {
        this.page = page;
        this.isPast = isPast;
        this.limit = limit;
    }

    public DisocuntRequest(boolean isPast, String price, String cityId, int page, int limit) {
        this.isPast = isPast;
        this.price = price;
        this.cityId = cityId;
        this.page = page;
        this.limit = limit;
    }

    @Override
    protected void putParams() {
        params.put("isPast", isPast);
        if (!TextUtils.isEmpty(price)) {
            params.put("price", price);
        }

        if (!TextUtils.isEmpty(cityId)) {
            params.put("cityId", cityId);
        } else if (!TextUtils.isEmpty(price)) {
            params.put("cityId", "0");
        }

        // A page of 0 drops both page and limit; for example, page 0 with limit 20 sends neither
        // value.
        if (page != 0) {
            params.put("page", page);
            params.put("limit", limit);
        }
    }
}
