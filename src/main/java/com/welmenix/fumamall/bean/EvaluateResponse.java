package com.welmenix.fumamall.bean;

/**
 * 评价列表的外层结构。客户端只用到 DataEntity.ListEntity 作为列表的初始元素类型，不读取字段。
 */
public class EvaluateResponse {

    public static class DataEntity {

        public static class ListEntity {
        }
    }
}
