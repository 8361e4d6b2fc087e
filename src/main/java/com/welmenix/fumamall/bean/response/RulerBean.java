/*
 * Groups rule articles under one category. Each nested ContentViewsEntity carries only an oid and
 * a title, both read-only.
 */
package com.welmenix.fumamall.bean.response;

import java.util.List;

/**
 * 使用规则的一个分类：分类名称、图标地址和其下的文章。
 */
public class RulerBean {
    private String sortName;
    private String url;
    private List<ContentViewsEntity> contentViews;

    public String getSortName() {
        return sortName;
    }

    public String getUrl() {
        return url;
    }

    public List<ContentViewsEntity> getContentViews() {
        return contentViews;
    }

    /**
     * 一篇规则文章
     */
    public static class ContentViewsEntity {
        private String oid;
        private String title;

        public String getOid() {
            return oid;
        }

        public String getTitle() {
            return title;
        }
    }
}
