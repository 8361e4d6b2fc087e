/*
 * Holds the payment parameters as read-only strings, which the caller copies field by field into a
 * pay request.
 */
package com.welmenix.fumamall.bean.response;

/**
 * 微信统一下单的结果：调起微信支付（PayReq）所需的参数。
 */
public class WeiXinPayBean {
    private String appid;
    private String partnerid;
    private String prepayid;
    /**PayReq.packageValue*/
    private String packages;
    private String noncestr;
    /**
     * Kept as text, exactly as the server sent it, and passed on unchanged alongside sign.
     */
    private String timestamp;
    private String sign;

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getPackages() {
        return packages;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }
}
