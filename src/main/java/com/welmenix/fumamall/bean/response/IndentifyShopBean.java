package com.welmenix.fumamall.bean.response;

/**
 * 商家认证提交的结果。客户端不读取其中的字段（data 为 JSON 对象或 null）。
 */
public class IndentifyShopBean {
}
