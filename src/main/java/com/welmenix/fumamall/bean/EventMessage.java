/*
 * Event payload keyed by an integer code in what, with optional msg, bundle, obj and position
 * fields. Each constructor fills only some of these fields and leaves the rest at their Java
 * defaults: null, or 0 for position. The constructors that take a String or an Object together
 * with other values log that value at debug level, using the class's toString as the tag.
 */
package com.welmenix.fumamall.bean;

import android.os.Bundle;
import android.util.Log;

public class EventMessage {
    public static final int CHOOSE_CAR_MODEL = 0x01;//车款选择

    public Bundle bundle;//传递参数
    public String msg;
    public int what;
    public int position;
    public Object obj;

    public Bundle getBundle() {
        return bundle;
    }

    public void setBundle(Bundle bundle) {
        this.bundle = bundle;
    }

    public EventMessage() {
    }

    public EventMessage(int what) {
        this.what = what;
    }

    public EventMessage(int what, Bundle bundle) {
        this.what = what;
        this.bundle = bundle;
    }

    public EventMessage(int what, String msg) {
        this.what = what;
        this.msg = msg;
        Log.d(EventMessage.class.toString(), msg);
    }

    public EventMessage(int what, String msg, int position) {
        this.what = what;
        this.msg = msg;
        this.position = position;
        Log.d(EventMessage.class.toString(), msg);
    }

    public EventMessage(int what, Object obj, int position) {
        this.what = what;
        this.obj = obj;
        this.position = position;
        // String.valueOf turns a null obj into the text "null", so this log call always gets a
        // non-null message.
        Log.d(EventMessage.class.toString(), String.valueOf(obj));
    }

    public EventMessage(int what, String msg, Object obj) {
        this.what = what;
        this.msg = msg;
        this.obj = obj;
        Log.d(EventMessage.class.toString(), msg);
    }

    /**
     * Unlike the other constructors that take an Object, this one logs nothing.
     */
    public EventMessage(int what, Object obj) {
        this.what = what;
        this.obj = obj;
    }
}
