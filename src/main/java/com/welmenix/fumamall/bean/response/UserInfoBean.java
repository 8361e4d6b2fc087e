package com.welmenix.fumamall.bean.response;

/**
 * 登录 / 注册成功的结果（data 经 AES 解密后的 JSON）：用户Id（推送别名）和登录凭证 token。
 */
public class UserInfoBean {
    private String id;
    private String token;

    public String getId() {
        return id;
    }

    public String getToken() {
        return token;
    }
}
