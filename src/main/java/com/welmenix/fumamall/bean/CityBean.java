/*
 * Wraps one city name for a list sorted and indexed by pinyin. The outer class has no members and
 * only groups RECORDSEntity.
 */
package com.welmenix.fumamall.bean;

import com.mcxtzhang.indexlib.IndexBar.bean.BaseIndexPinyinBean;

/**
 * 城市列表（选择城市页）的外层类型；RECORDSEntity 为一个城市，按 name 的拼音排序、建索引。
 */
public class CityBean {

    public static class RECORDSEntity extends BaseIndexPinyinBean {
        private String name;

        public RECORDSEntity(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }

        /**
         * name is the text the index base class sorts and groups on.
         */
        @Override
        public String getTarget() {
            return name;
        }
    }
}
