/*
 * Holds the data for binding a phone number to a third-party account: the third-party id and type,
 * the phone and verification code, the nickname and avatar URL, and the validateCode/timeStamp
 * pair. All fields are private and are set only through the single constructor, with no getters.
 */
package com.welmenix.fumamall.bean.request;

public class BindTelRequest {
    /**
     * 第三方id
     */
    private String thirdId;
    //类型
    private String type;
    //电话号码
    private String mobileTel;
    //验证码
    private String authCode;
    private String nickName;
    //头像url
    private String headImgUrl;
    //前后台交互标识
    private String validateCode;
    private String timeStamp;

    public BindTelRequest(String thirdId, String type, String mobileTel, String authCode, String nickName, String headImgUrl, String validateCode, String timeStamp) {
        this.thirdId = thirdId;
        this.type = type;
        this.mobileTel = mobileTel;
        this.authCode = authCode;
        this.nickName = nickName;
        this.headImgUrl = headImgUrl;
        this.validateCode = validateCode;
        this.timeStamp = timeStamp;
    }
}
