/*
 * Bundles nine text values for registration, among them a third-party id, recommend code, mobile
 * number, two codes, username and password, all set in one constructor call.
 */
package com.welmenix.fumamall.bean.request;

public class RegisterRequest {

    private String thirdId;
    private String recommendCode;
    private String type;
    private String mobileTel;
    private String authCode;
    private String username;
    private String password;
    private String validateCode;
    private String timeStamp;

    /**
     * Every argument is a positional String, so swapping two of them, such as authCode and
     * validateCode, still compiles and stores each value in the wrong field.
     */
    public RegisterRequest(String thirdId, String recommendCode, String type, String mobileTel, String authCode, String username, String password, String validateCode, String timeStamp) {
        this.thirdId = thirdId;
        this.recommendCode = recommendCode;
        this.type = type;
        this.mobileTel = mobileTel;
        this.authCode = authCode;
        this.username = username;
        this.password = password;
        this.validateCode = validateCode;
        this.timeStamp = timeStamp;
    }
}
