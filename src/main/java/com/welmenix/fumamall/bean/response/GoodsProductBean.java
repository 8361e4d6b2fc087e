/*
 * Holds one product as a list entry: id, name, preview image, counts, prices, sale flags and
 * seckill timing, with plain accessors and no logic. Unlike GoodsDetailBean, salesQuantity and the
 * two difference times are ints, so unset values read as 0 rather than null. Prices stay strings.
 */
package com.welmenix.fumamall.bean.response;

/**
 * 商品
 */
public class GoodsProductBean {

    /**
     * oid 商品id
     * name 商品名称
     * previewUrl 商品预览图（最小图）
     * collectQuantity 商品收藏量
     * salesQuantity 商品销售量，B端没有销售量此字段
     * isCollect 收藏Flag,定为Boolean。
     * 价格来区分
     * maximalPrice 基础最高价
     * minimalPrice 基础最低价
     * 商品flag相关
     * isFullMinus 是否满减
     * isHot 是否是热卖商品
     * isFree 是否是免费商品
     * isSeckill 是否是秒杀（抢购）商品
     *
     * startDifferTime 秒杀/抢购活动开始时间，B端无此字段  应对时间不一致的做差值
     * endDifferTime 秒杀/抢购结束时间，B端无此字段
     * startTime 秒杀/抢购活动开始时间，B端无此字段
     * endTime 秒杀/抢购结束时间，B端无此字段
     */

    /**商品Id*/
    private String oid ;
    /**商品名称*/
    private  String name;
    /**商品缩略图*/
    private  String previewUrl;
    /**商品收藏数*/
    private  String collectQuantity;
    /**商品销售量*/
    private int salesQuantity;
    /**是否收藏*/
    private boolean isCollect;
    /**基础最高价*/
    private  String maximalPrice;
    /**基础最低价*/
    private  String minimalPrice  ;
    /**商品市场价格*/
    private  String marketPrice;
    /**是否满减商品*/
    private boolean isFullMinus;
    /**是否是热卖商品*/
    private  boolean isHot ;
    /**是否是限量抢购*/
    private  boolean isFree;
    /**是否是秒杀（抢购）商品*/
    private  boolean isSeckill;
    /**秒杀/抢购活动开始时间，后台返回的时间，做差值*/
    private int startDifferTime  ;
    /**秒杀/抢购结束时间，后台返回的时间,做差值*/
    private int endDifferTime  ;
    /**秒杀/抢购活动开始时间，用于点击立即抢购/预约秒杀请求接口使用*/
    private  String startTime;
    /**秒杀/抢购结束时间，用于点击立即抢购/预约秒杀请求接口使用*/
    private  String endTime ;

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

    /**
     * collectQuantity is a string while salesQuantity is an int, so the two counts need different
     * handling when shown or compared.
     */
    public String getCollectQuantity() {
        return collectQuantity;
    }

    public void setCollectQuantity(String collectQuantity) {
        this.collectQuantity = collectQuantity;
    }

    /**
     * Returns an int, so zero sales and a value that was never set look the same.
     */
    public int getSalesQuantity() {
        return salesQuantity;
    }

    public void setSalesQuantity(int salesQuantity) {
        this.salesQuantity = salesQuantity;
    }

    public boolean isIsCollect() {
        return isCollect;
    }

    public void setIsCollect(boolean isCollect) {
        this.isCollect = isCollect;
    }

    /**
     * Both prices are strings, and comparing them as text misorders them. For example, "9.00"
     * sorts after "10.00", so parse them before comparing.
     */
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

    /**
     * Stored as an int, so it holds at most 2147483647.
     */
    public int getStartDifferTime() {
        return startDifferTime;
    }

    public void setStartDifferTime(int startDifferTime) {
        this.startDifferTime = startDifferTime;
    }

    public int getEndDifferTime() {
        return endDifferTime;
    }

    public void setEndDifferTime(int endDifferTime) {
        this.endDifferTime = endDifferTime;
    }

    /**
     * startTime is a string kept apart from startDifferTime. This class derives neither from the
     * other.
     */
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
