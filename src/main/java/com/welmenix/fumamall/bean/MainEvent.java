/*
 * An immutable event holding an int type fixed at construction. The constructor accepts any int,
 * and receivers decide what each value means.
 */
package com.welmenix.fumamall.bean;

/**
 * 回到首页事件：type 1 仅回首页，type 2 回首页并打开登录引导。
 */
public class MainEvent {
    private int type;

    public MainEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
