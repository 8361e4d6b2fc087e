/*
 * Holds the phone number, verification code and new password for a password reset, plus
 * validateCode and timeStamp, all set by one constructor.
 */
package com.welmenix.fumamall.bean.request;

public class FindPsdRequest {
    //手机号
    private String mobileTel;
    //验证码
    private String authCode;
    //密码
    private String newPsd;
    //前后台交互标识
    private String validateCode;
    private String timeStamp;

    public FindPsdRequest(String mobileTel, String authCode, String newPsd, String validateCode, String timeStamp) {
        this.mobileTel = mobileTel;
        this.authCode = authCode;
        this.newPsd = newPsd;
        this.validateCode = validateCode;
        this.timeStamp = timeStamp;
    }
}
