/*
 * An immutable carrier of a WeChat pay result. Both fields are set once by the constructor and
 * read back unchanged.
 */
package com.welmenix.fumamall.bean.event;

/**
 * 微信支付结果事件：content 为订单号，state 为微信返回的 errCode（0 = 支付成功）。
 */
public class WeixinPayEvent {
    private String content;
    private int state;

    public WeixinPayEvent(String content, int state) {
        this.content = content;
        this.state = state;
    }

    public String getContent() {
        return content;
    }

    public int getState() {
        return state;
    }
}
