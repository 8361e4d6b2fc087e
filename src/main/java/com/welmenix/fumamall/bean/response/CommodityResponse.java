/*
 * Models one commodity list entry whose typeFlag picks its kind. getItemType returns that flag, so
 * the adapter library's multi-item support can choose a layout for each entry. Besides its own
 * picture, name, synopsis and showNo, an entry carries two nested lists: picList entries for
 * images and links, and commodityViewList entries for goods with prices, counts, flags and time
 * values. Every member is a field with a getter and setter, and data moves in and out only through
 * those accessors.
 */
package com.welmenix.fumamall.bean.response;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class CommodityResponse implements MultiItemEntity {
    /**
     * The six constants equal the typeFlag values 1 to 6, so results of getItemType can be matched
     * against these names; they are plain ints, so any other typeFlag value matches none of them.
     */
    public static final int superior = 1;
    public static final int hot = 2;
    public static final int type = 3;
    public static final int seckillad = 4;
    public static final int seckilllink = 5;
    public static final int seckill = 6;

    /**
     * typeFlag: 数据类型（1：顶部，2：热销，3：分类，4：秒杀广告,5：秒杀外链，6:秒杀）
     */

    private String oid;
    /**
     * Backs getItemType; it is 0 when never set, which matches none of the constants above.
     */
    private int typeFlag;
    private String picUrl;
    private String name;
    private String synopsis;
    private String showNo;
    /**
     * Both lists stay null until their setters run, so getPicList and getCommodityViewList may
     * return null.
     */
    private List<picListEntity> picList;
    private List<CommodityViewListEntity> commodityViewList;

    public String getOid() {
        return oid;
    }

    public void setOid(String oid) {
        this.oid = oid;
    }

    public int getTypeFlag() {
        return typeFlag;
    }

    public void setTypeFlag(int typeFlag) {
        this.typeFlag = typeFlag;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSynopsis() {
        return synopsis;
    }

    public void setSynopsis(String synopsis) {
        this.synopsis = synopsis;
    }

    public String getShowNo() {
        return showNo;
    }

    public void setShowNo(String showNo) {
        this.showNo = showNo;
    }

    public List<picListEntity> getPicList() {
        return picList;
    }

    public void setPicList(List<picListEntity> picList) {
        this.picList = picList;
    }

    public List<CommodityViewListEntity> getCommodityViewList() {
        return commodityViewList;
    }

    public void setCommodityViewList(List<CommodityViewListEntity> commodityViewList) {
        this.commodityViewList = commodityViewList;
    }

    /**
     * Returns typeFlag unchanged; for example, a typeFlag of 4 reports item type 4, which matches
     * seckillad and is what the multi-item adapter uses to pick the view.
     */
    @Override
    public int getItemType() {
        return typeFlag;
    }

    /**
     * Nested entry for one picture: ids, picture and link URLs, title, type, link type, linked id
     * and two share texts.
     */
    public static class picListEntity {

        private String oid;
        private String showModelId;
        private String pictUrl;
        private String linkUrl;
        private String title;
        private String type;
        private String linkType;
        // exposed through getCommodityId/setCommodityId
        private String linkId;
        private String shareTitle;
        private String shareSubTitle;

        public String getShareTitle() {
            return shareTitle;
        }

        public void setShareTitle(String shareTitle) {
            this.shareTitle = shareTitle;
        }

        public String getShareSubTitle() {
            return shareSubTitle;
        }

        public void setShareSubTitle(String shareSubTitle) {
            this.shareSubTitle = shareSubTitle;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getLinkUrl() {
            return linkUrl;
        }

        public void setLinkUrl(String linkUrl) {
            this.linkUrl = linkUrl;
        }

        /**
         * Reads and writes the pictUrl field, so the accessor name and the field name differ by
         * one letter; anything that works from field names sees pictUrl.
         */
        public String getPicUrl() {
            return pictUrl;
        }

        public void setPicUrl(String picUrl) {
            this.pictUrl = picUrl;
        }

        public String getShowModelId() {
            return showModelId;
        }

        public void setShowModelId(String showModelId) {
            this.showModelId = showModelId;
        }

        public String getOid() {
            return oid;
        }

        public void setOid(String oid) {
            this.oid = oid;
        }

        public String getLinkType() {
            return linkType;
        }

        public void setLinkType(String linkType) {
            this.linkType = linkType;
        }

        /**
         * Returns linkId whatever linkType or type holds; no check is made here on what kind of
         * target the id names.
         */
        public String getCommodityId() {
            return linkId;
        }

        public void setCommodityId(String commodityId) {
            this.linkId = commodityId;
        }
    }

    /**
     * Nested entry for one commodity in the list: id, name, preview URL, price range, market
     * price, sales and collect counts, five boolean flags and start/end times.
     */
    public static class CommodityViewListEntity {

        private String oid;
        private String name;
        private String previewUrl;
        private String maximalPrice;
        private String minimalPrice;
        /**
         * Counts and prices are Strings as delivered, so numeric use needs parsing, and an absent
         * value is null, not 0.
         */
        private String salesQuantity;
        private String collectQuantity;
        /**
         * All five booleans default to false, so an absent flag reads as false through its isIs
         * getter.
         */
        private boolean isCollect;
        private String marketPrice;
        private boolean isFullMinus;
        private boolean isHot;
        private boolean isFree;
        private boolean isSeckill;
        /**
         * Differ times and start/end times are separate Strings; no method here relates or parses
         * them.
         */
        private String startDifferTime;
        private String endDifferTime;
        private String startTime;
        private String endTime;

        public String getOid() {
            return oid;
        }

        public void setOid(String oid) {
            this.oid = oid;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPreviewUrl() {
            return previewUrl;
        }

        public void setPreviewUrl(String previewUrl) {
            this.previewUrl = previewUrl;
        }

        public String getCollectQuantity() {
            return collectQuantity;
        }

        public void setCollectQuantity(String collectQuantity) {
            this.collectQuantity = collectQuantity;
        }

        public String getSalesQuantity() {
            return salesQuantity;
        }

        public void setSalesQuantity(String salesQuantity) {
            this.salesQuantity = salesQuantity;
        }

        /**
         * The getter is named isIsCollect because the field already starts with is; the other four
         * flags follow the same pattern.
         */
        public boolean isIsCollect() {
            return isCollect;
        }

        public void setIsCollect(boolean isCollect) {
            this.isCollect = isCollect;
        }

        public String getMaximalPrice() {
            return maximalPrice;
        }

        public void setMaximalPrice(String maximalPrice) {
            this.maximalPrice = maximalPrice;
        }

        public String getMinimalPrice() {
            return minimalPrice;
        }

        public void setMinimalPrice(String minimalPrice) {
            this.minimalPrice = minimalPrice;
        }

        public String getMarketPrice() {
            return marketPrice;
        }

        public void setMarketPrice(String marketPrice) {
            this.marketPrice = marketPrice;
        }

        public boolean isIsFullMinus() {
            return isFullMinus;
        }

        public void setIsFullMinus(boolean isFullMinus) {
            this.isFullMinus = isFullMinus;
        }

        public boolean isIsHot() {
            return isHot;
        }

        public void setIsHot(boolean isHot) {
            this.isHot = isHot;
        }

        public boolean isIsFree() {
            return isFree;
        }

        public void setIsFree(boolean isFree) {
            this.isFree = isFree;
        }

        public boolean isIsSeckill() {
            return isSeckill;
        }

        public void setIsSeckill(boolean isSeckill) {
            this.isSeckill = isSeckill;
        }

        public String getStartDifferTime() {
            return startDifferTime;
        }

        public void setStartDifferTime(String startDifferTime) {
            this.startDifferTime = startDifferTime;
        }

        public String getEndDifferTime() {
            return endDifferTime;
        }

        public void setEndDifferTime(String endDifferTime) {
            this.endDifferTime = endDifferTime;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }
    }
}
