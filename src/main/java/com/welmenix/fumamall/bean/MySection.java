/*
 * Section list entry that is either a header row, with a title and a URL kept in preUrl, or a
 * content row wrapping one ContentViewsEntity.
 */
package com.welmenix.fumamall.bean;

import com.welmenix.fumamall.bean.response.RulerBean;
import com.chad.library.adapter.base.entity.SectionEntity;

public class MySection extends SectionEntity<RulerBean.ContentViewsEntity> {

    private String preUrl;

    public String getPreUrl() {
        return preUrl;
    }

    public MySection(boolean isHeader, String header, String url) {
        super(isHeader, header);
        this.preUrl = url;
    }

    /**
     * Content rows never set preUrl, so getPreUrl returns null for them.
     */
    public MySection(RulerBean.ContentViewsEntity contentViewsEntity) {
        super(contentViewsEntity);
    }

}
