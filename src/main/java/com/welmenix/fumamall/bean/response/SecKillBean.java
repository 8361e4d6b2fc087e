/*
 * Holds one flash-sale product: its price range and market price, sale stock counters, start and
 * end times with their differ-time companions, and a remind string. Every member is a plain field
 * behind a getter and setter with no checks or derived values, so any count or price arithmetic
 * happens in callers.
 */
package com.welmenix.fumamall.bean.response;

public class SecKillBean {
    /**
     * oid : 827828503
     * previewUrl : 主图3.png
     * name : 产品名称
     * maximalPrice : 18
     * minimalPrice : 12
     * marketPrice : 11
     * seckillInventory : 1
     * seckillSales : 1
     * residueInventory : -7
     */

    private String oid;
    private String previewUrl;
    private String name;
    /**
     * Prices are strings (the sample has "18", "12" and "11"); the sample's market price is lower
     * than both others, and no ordering among the three is enforced.
     */
    private String maximalPrice;
    private String minimalPrice;
    private String marketPrice;
    /**
     * The counters mix types: inventory and remaining inventory are ints, while sales is a float.
     */
    private int seckillInventory;
    private float seckillSales;
    /**
     * Can be negative, as the sample's -7 shows, and the int keeps the sign, so a sold-out test
     * must not assume zero is the floor.
     */
    private int residueInventory;
    /**
     * startTime, endTime, remind and the two differ-time fields are not among the sample keys and
     * stay null until set.
     */
    private String startTime;
    private String endTime;
    private String remind;
    private String startDifferTime;
    private String endDifferTime;

    public String getRemind() {
        return remind;
    }

    public void setRemind(String remind) {
        this.remind = remind;
    }

    public String getOid() {
        return oid;
    }

    public void setOid(String oid) {
        this.oid = oid;
    }

    public String getPreviewUrl() {
        return previewUrl;
    }

    public void setPreviewUrl(String previewUrl) {
        this.previewUrl = previewUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    public int getSeckillInventory() {
        return seckillInventory;
    }

    public void setSeckillInventory(int seckillInventory) {
        this.seckillInventory = seckillInventory;
    }

    public float getSeckillSales() {
        return seckillSales;
    }

    public void setSeckillSales(float seckillSales) {
        this.seckillSales = seckillSales;
    }

    public int getResidueInventory() {
        return residueInventory;
    }

    public void setResidueInventory(int residueInventory) {
        this.residueInventory = residueInventory;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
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

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }
}
