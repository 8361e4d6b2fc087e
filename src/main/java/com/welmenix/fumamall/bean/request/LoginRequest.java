/*
 * An immutable two-field body. The constructor stores account and password unchanged, so any
 * hashing has to happen before it is called.
 */
package com.welmenix.fumamall.bean.request;

/**
 * 账号密码登录请求，password 为 MD5 后的密码。
 */
public class LoginRequest {
    private String account;
    private String password;

    public LoginRequest(String account, String password) {
        this.account = account;
        this.password = password;
    }
}
