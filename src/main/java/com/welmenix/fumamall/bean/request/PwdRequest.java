/*
 * Holds one new password string, set only by the constructor.
 */
package com.welmenix.fumamall.bean.request;

public class PwdRequest {

    private String newPsd;

    public PwdRequest(String newPsd) {
        this.newPsd = newPsd;
    }
}
