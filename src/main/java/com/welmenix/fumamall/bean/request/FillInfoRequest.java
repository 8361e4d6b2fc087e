/*
 * Holds sign-up details: user name, password, recommend code, phone number and register type. They
 * are set once by the constructor and have no accessors.
 */
package com.welmenix.fumamall.bean.request;

public class FillInfoRequest {
    //用户名
    private String username;
    //密码
    private String password;
    //推荐码
    private String recommendCode;
    //电话号码
    private String mobileTel;
    //注册类型
    private String registerType;


    public FillInfoRequest(String username, String password, String recommendCode, String mobileTel, String registerType) {
        this.username = username;
        this.password = password;
        this.recommendCode = recommendCode;
        this.mobileTel = mobileTel;
        this.registerType = registerType;
    }
}
