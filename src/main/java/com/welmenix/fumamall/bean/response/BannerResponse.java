/*
 * One banner slide, either filled from JSON or made locally as a placeholder. The link and share
 * fields only have getters. The two transient fields are skipped by serialisation, so their values
 * come from the constructor.
 */
package com.welmenix.fumamall.bean.response;

/**
 * 轮播图。linkType "0" 无跳转，"1" 应用内页面（linkIdType "1" 商品，其他为优惠活动，linkId 为目标Id），
 * 其他值打开 linkUrl 网页。
 * resource / empty 只在客户端使用：没有轮播图时放一张本地占位图。
 */
public class BannerResponse {
    /**图片地址*/
    private String previewUrl;
    private String linkType;
    private String linkIdType;
    private String linkId;
    private String linkUrl;
    private String shareTitle;
    private String shareSubTitle;
    /**本地占位图资源Id*/
    private transient int resource;
    /**是否为本地占位图*/
    private transient boolean empty;

    /**
     * This is the only constructor and it takes just the placeholder values. A banner made here
     * therefore has previewUrl and every link field null, which is why isEmpty tells the two kinds
     * apart.
     */
    public BannerResponse(int resource, boolean empty) {
        this.resource = resource;
        this.empty = empty;
    }

    public String getPreviewUrl() {
        return previewUrl;
    }

    public String getLinkType() {
        return linkType;
    }

    public String getLinkIdType() {
        return linkIdType;
    }

    public String getLinkId() {
        return linkId;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public String getShareSubTitle() {
        return shareSubTitle;
    }

    public int getResource() {
        return resource;
    }

    public boolean isEmpty() {
        return empty;
    }
}
