/*
 * An immutable event that carries one message string, set once in the constructor and only read
 * back.
 */
package com.welmenix.fumamall.bean;

/**
 * 登录页的提示事件，msg 为要显示的提示文字。
 */
public class LoginEvent {
    private String msg;

    public LoginEvent(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
