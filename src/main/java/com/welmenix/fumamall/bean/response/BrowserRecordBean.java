/*
 * Holds one browse-record entry: item ids, name, preview URL, price range, market price, start and
 * end times with their differ values, a failure flag and a selection flag. Every value is a plain
 * field behind a getter and setter. Prices and times stay Strings, so any arithmetic or date
 * handling happens in callers. Both booleans default to false.
 */
package com.welmenix.fumamall.bean.response;

public class BrowserRecordBean {
   private String startDifferTime;
   private String endDifferTime;
    private String startTime;
    private String endTime;
    private String oid;
    private String commodityId;
    private String name;
    private String previewUrl;
    /**
     * Maximal and minimal prices are Strings, so a text comparison would put "9" after "10";
     * numeric order needs parsing first.
     */
    private String maximalPrice;
    private String minimalPrice;
    private boolean isFailure;
    private String marketPrice;
    private boolean isSelect;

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

    /**
     * isFailure and isIsFailure read the same field, and setFailure and setIsFailure write it, so
     * a change through either pair shows through the other.
     */
    public boolean isFailure() {
        return isFailure;
    }

    public void setFailure(boolean failure) {
        isFailure = failure;
    }

    public String getMarketPrice() {
        return marketPrice;
    }

    public void setMarketPrice(String marketPrice) {
        this.marketPrice = marketPrice;
    }

    /**
     * Defaults to false; in this class only setSelect(true) makes it true.
     */
    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public String getOid() {
        return oid;
    }

    public void setOid(String oid) {
        this.oid = oid;
    }

    public String getCommodityId() {
        return commodityId;
    }

    public void setCommodityId(String commodityId) {
        this.commodityId = commodityId;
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

    public boolean isIsFailure() {
        return isFailure;
    }

    public void setIsFailure(boolean isFailure) {
        this.isFailure = isFailure;
    }
}
