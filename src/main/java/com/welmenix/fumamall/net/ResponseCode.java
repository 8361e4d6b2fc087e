/*
 * Status-code constants for server replies, kept as strings, not integers.
 */
package com.welmenix.fumamall.net;

/**
 * 状态码
 */
public interface ResponseCode {
    String SUCCESS = "200";
}
