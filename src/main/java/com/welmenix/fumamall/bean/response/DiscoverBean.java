/*
 * Holds one article for the discover page. The praise count, praised flag and collected flag are
 * writable so the client can update an item in place after a like or a favourite, without
 * reloading the list.
 */
package com.welmenix.fumamall.bean.response;

/**
 * 发现页的一篇资讯。数量以 String 保存（点赞数在客户端用 Integer.parseInt 加减）。
 */
public class DiscoverBean {
    private String oid;
    private String title;
    /**资讯内容（分享副标题）*/
    private String content;
    private String previewUrl;
    /**浏览量*/
    private String browseAmount;
    /**点赞数*/
    private String praiseAmount;
    /**是否已点赞*/
    private boolean praised;
    /**是否已收藏*/
    private boolean collected;

    public String getOid() {
        return oid;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getPreviewUrl() {
        return previewUrl;
    }

    public String getBrowseAmount() {
        return browseAmount;
    }

    public String getPraiseAmount() {
        return praiseAmount;
    }

    /**
     * Pass a numeric string only, because the count is read back with Integer.parseInt, and a null
     * or non-numeric value makes that parse throw.
     */
    public void setPraiseAmount(String praiseAmount) {
        this.praiseAmount = praiseAmount;
    }

    public boolean isPraised() {
        return praised;
    }

    public void setPraised(boolean praised) {
        this.praised = praised;
    }

    public boolean isCollected() {
        return collected;
    }

    public void setCollected(boolean collected) {
        this.collected = collected;
    }
}
