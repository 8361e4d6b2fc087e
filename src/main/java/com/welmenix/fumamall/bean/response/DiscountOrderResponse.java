/*
 * Holds two lists of DiscountResponse, one available and one invalid, each with its own getter and
 * setter.
 */
package com.welmenix.fumamall.bean.response;

import java.util.List;

public class DiscountOrderResponse {
    /**
     * Either list is null until its setter runs, so callers of the getters may receive null.
     */
    private List<DiscountResponse> availableViews;
    private List<DiscountResponse> invalidViews;

    public List<DiscountResponse> getAvailableViews() {
        return availableViews;
    }

    public void setAvailableViews(List<DiscountResponse> availableViews) {
        this.availableViews = availableViews;
    }

    public List<DiscountResponse> getInvalidViews() {
        return invalidViews;
    }

    public void setInvalidViews(List<DiscountResponse> invalidViews) {
        this.invalidViews = invalidViews;
    }
}
