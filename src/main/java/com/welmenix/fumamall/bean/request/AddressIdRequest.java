/*
 * Wraps one address id string in a private field that has no accessors.
 */
package com.welmenix.fumamall.bean.request;

public class AddressIdRequest {
    private String addressId;

    public AddressIdRequest(String addressId) {
        this.addressId = addressId;
    }
}
