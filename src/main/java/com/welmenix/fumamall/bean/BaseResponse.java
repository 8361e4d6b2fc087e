package com.welmenix.fumamall.bean;

/**
 * The envelope of every answer: {"code":"200","message":"...","data":...}. code is a String;
 * RxSubscriber compares it with ResponseCode.SUCCESS and hands other codes to _onError.
 */
public class BaseResponse<T> {
    private String code;
    private String message;
    private T data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
