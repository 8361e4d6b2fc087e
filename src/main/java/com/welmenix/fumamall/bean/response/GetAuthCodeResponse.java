package com.welmenix.fumamall.bean.response;

/**
 * 获取短信验证码的结果。客户端不读取其中的字段（data 为 JSON 对象或 null）。
 */
public class GetAuthCodeResponse {
}
