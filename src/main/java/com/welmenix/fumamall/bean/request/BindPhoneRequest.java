/*
 * An immutable request body. All four fields are set in the constructor and have no getters, so
 * they are read only when the object is serialised.
 */
package com.welmenix.fumamall.bean.request;

/**
 * 已登录账号绑定第三方（QQ / 微信）请求。
 */
public class BindPhoneRequest {
    /**
     * 第三方id
     */
    private String thirdId;
    //类型
    private String type;
    //头像url
    private String headImgUrl;
    /**
     * nickname is stored as given, and a null value is not rejected.
     */
    private String nickname;

    public BindPhoneRequest(String thirdId, String type, String headImgUrl, String nickname) {
        this.thirdId = thirdId;
        this.type = type;
        this.headImgUrl = headImgUrl;
        this.nickname = nickname;
    }
}
