/*
 * Describes one product row in a search result: identity, image, collect and sales counts, a price
 * range with a market price, four yes/no badges, and timing strings. Every member is a bare field
 * with a getter and setter; no value is derived or validated. Counts and prices are held as
 * strings, while the badges are booleans.
 */
package com.welmenix.fumamall.bean.response;

public class SearchResultBean {
    /**
     * oid : 827828505
     * name : 产品名称
     * previewUrl : 主图3.png
     * collectQuantity: "500",
     * salesQuantity: "60",
     *  isCollect: true,
     *  maximalPrice: "100000",
     *  minimalPrice: "99999",
     *  marketPrice: "200000",
     *  isFullMinus: true,
     *  isHot: true,
     *  isFree: true,
     *  isSeckill: true,
     *  startDifferTime: "",
     *  endDifferTime: ""
     */

    private String oid;
    private String name;
    private String previewUrl;
    /**
     * Counts are strings, for example "500" and "60" in the sample; parse them before adding or
     * sorting.
     */
    private String collectQuantity;
    private String salesQuantity;
    /**
     * The boolean fields carry an "is" prefix, so their getters are named isIsCollect and so on;
     * under JavaBeans naming such a getter still yields a property named isCollect, matching both
     * the field and the sample key.
     */
    private boolean isCollect;
    /**
     * Prices are strings too. The sample's minimal "99999" and maximal "100000" compare the wrong
     * way as text ("100000" sorts before "99999"), so convert them before comparing.
     */
    private String maximalPrice;
    private String minimalPrice;
    private String marketPrice;
    private boolean isFullMinus;
    private boolean isHot;
    private boolean isFree;
    private boolean isSeckill;
    /**
     * startDifferTime and endDifferTime appear in the sample keys; startTime and endTime do not,
     * and they stay null until set.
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
