/*
 * Holds the four text values of a quick-login request; they are set only in the constructor, and
 * this class has no accessors or map conversion.
 */
package com.welmenix.fumamall.bean.request;

public class LoginQuickRequest {

    private String mobileTel;
    private String authCode;
    private String validateCode;
    private String timeStamp;



    public LoginQuickRequest(String mobileTel, String authCode, String validateCode, String timeStamp) {
        this.mobileTel = mobileTel;
        this.authCode = authCode;
        this.validateCode = validateCode;
        this.timeStamp = timeStamp;
    }
}
