/*
 * Models one product's detail payload: identity, prices, sale flags, seckill start and end times,
 * stock counts, a single embedded review, promotion rules and image URLs. Most scalar values,
 * including prices, counts and times, are strings, so callers parse them before doing arithmetic
 * or comparisons. Two nested static classes shape the sub-objects: EvaluateViewEntity for the
 * review and Entity for each promotion rule. Each getter returns its field and each setter assigns
 * it directly, so lists passed in or out are shared references, not copies.
 */
package com.welmenix.fumamall.bean.response;

import java.util.ArrayList;
import java.util.List;

public class GoodsDetailBean {

    /**商品Id*/
    private String oid;
    /**分类Id*/
    private String classifyId;
    /**商品名称*/
    private String name;
    /**商品缩略图*/
    private String previewUrl;
    /**商品收藏数*/
    private String collectQuantity;
    /**商品销售量*/
    private String salesQuantity;
    /**是否已经收藏*/
    private boolean isCollect;
    /**基础最高价*/
    private String maximalPrice;
    /**基础最低价*/
    private String minimalPrice;
    /**满件*/
    private String full;
    /**立减金额*/
    private String minus;
    /**是否满减商品*/
    private boolean isFullMinus;
    /**是否是热卖商品*/
    private boolean isHot;
    /**是否是限量抢购*/
    private boolean isFree;
    /**是否为秒杀商品*/
    private boolean isSeckill;
    /**秒杀活动开始时间，后台返回的时间，做差值*/
    private String startDifferTime;
    /**秒杀活动结束时间，后台返回的时间,做差值*/
    private String endDifferTime;
    /**秒杀活动开始时间，String/后台返回时间值，用于立即抢购/预约*/
    private String startTime;
    /**秒杀活动结束时间，String/后台返回时间值，用于立即抢购/预约*/
    private String endTime;
    /**商品市场价*/
    private String marketPrice;
    /**秒杀商品总库存*/
    private String seckillInventory;
    /**秒杀商品总销售量*/
    private String seckillSales;
    /**秒杀商品剩余库存*/
    private String residueInventory;
    /**查看最近邮费的邮费地址*/
    private String latelyAddress;
    /**商品详情图片*/
    private String details;
    /**商品详情页的另一种URL*/
    private String detailsUrl;
    /**评论*/
    private EvaluateViewEntity evaluateView;
    /**评论总数量*/
    private String evaluateCount;
    /**当前商品的购物车数量*/
    private String shopCatNum;
    /**是否统一规格*/
    private boolean isUnifiedSpe;
    /**统一规格时返回此字段*/
    private String inventoryId;
    /**统一规格时返回此字段 1 型号 2 颜色 3 尺码*/
    private String remind;
    /**
     * A list of lists in which each inner list is one group of Entity rules. Reading a rule takes
     * two indices: for example, fullRuleList.get(0).get(1) is the second rule of the first group.
     * The outer list stays null until set.
     */
    private List<List<Entity>> fullRuleList;
    /**
     * A flat list of Entity rules, one level deep unlike fullRuleList, and null until set.
     */
    private List<Entity> freeRuleList;
    /**是否已售完*/
    private boolean sellOut;
    /**
     * The product's image URLs, held as a List. This is a separate field from the review's
     * ArrayList picUrlList, and setting one leaves the other unchanged.
     */
    private List<String> picUrlList;

    /**
     * The field is named sellOut without an is prefix, so its accessors are isSellOut/setSellOut.
     * The is-prefixed flags such as isHot instead have accessors named isIsHot/setIsHot.
     */
    public boolean isSellOut() {
        return sellOut;
    }

    public void setSellOut(boolean sellOut) {
        this.sellOut = sellOut;
    }

    public List<List<Entity>> getFullRuleList() {
        return fullRuleList;
    }

    public void setFullRuleList(List<List<Entity>> fullRuleList) {
        this.fullRuleList = fullRuleList;
    }

    public List<Entity> getFreeRuleList() {
        return freeRuleList;
    }

    public void setFreeRuleList(List<Entity> freeRuleList) {
        this.freeRuleList = freeRuleList;
    }

    public String getShopCatNum() {
        return shopCatNum;
    }

    public void setShopCatNum(String shopCatNum) {
        this.shopCatNum = shopCatNum;
    }

    /**
     * The accessors for the isUnifiedSpe field drop its is prefix (isUnifiedSpe/setUnifiedSpe).
     * isCollect, isHot and the other flags keep theirs, as in isIsCollect/setIsCollect.
     */
    public boolean isUnifiedSpe() {
        return isUnifiedSpe;
    }

    public void setUnifiedSpe(boolean unifiedSpe) {
        isUnifiedSpe = unifiedSpe;
    }

    public String getInventoryId() {
        return inventoryId;
    }

    public void setInventoryId(String inventoryId) {
        this.inventoryId = inventoryId;
    }

    /**
     * remind is held as a string. A caller checking it against the codes in its field comment
     * compares text such as "2", not the int 2.
     */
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

    public String getClassifyId() {
        return classifyId;
    }

    public void setClassifyId(String classifyId) {
        this.classifyId = classifyId;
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
     * Reports the stored flag only. Changing it through the setter does not adjust
     * collectQuantity, which is a separate string.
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

    /**
     * Returns the raw string. GoodsProductBean keeps its startDifferTime as an int, so moving a
     * value between the two types needs a parse here.
     */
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

    /**
     * startTime is kept separately from startDifferTime. Neither is derived from the other in this
     * class, so setting one leaves the other unchanged.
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

    /**
     * full and minus are single strings on the product itself. They are separate from the full and
     * minus values carried by each Entity in the rule lists.
     */
    public String getFull() {
        return full;
    }

    public void setFull(String full) {
        this.full = full;
    }

    public String getMinus() {
        return minus;
    }

    public void setMinus(String minus) {
        this.minus = minus;
    }

    /**
     * Total stock, sales and remaining stock are three independent strings. This class checks no
     * relation among them: for 100, 30 and 70, any consistency rests on whoever set them.
     */
    public String getSeckillInventory() {
        return seckillInventory;
    }

    public void setSeckillInventory(String seckillInventory) {
        this.seckillInventory = seckillInventory;
    }

    public String getSeckillSales() {
        return seckillSales;
    }

    public void setSeckillSales(String seckillSales) {
        this.seckillSales = seckillSales;
    }

    public String getResidueInventory() {
        return residueInventory;
    }

    public void setResidueInventory(String residueInventory) {
        this.residueInventory = residueInventory;
    }

    public String getLatelyAddress() {
        return latelyAddress;
    }

    public void setLatelyAddress(String latelyAddress) {
        this.latelyAddress = latelyAddress;
    }

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public String getDetailsUrl() {
        return detailsUrl;
    }

    public void setDetailsUrl(String detailsUrl) {
        this.detailsUrl = detailsUrl;
    }

    /**
     * Returns one review object, not a list. It stays null when no review was set, so callers
     * check it before reading its fields.
     */
    public EvaluateViewEntity getEvaluateView() {
        return evaluateView;
    }

    public void setEvaluateView(EvaluateViewEntity evaluateView) {
        this.evaluateView = evaluateView;
    }

    public String getEvaluateCount() {
        return evaluateCount;
    }

    public void setEvaluateCount(String evaluateCount) {
        this.evaluateCount = evaluateCount;
    }

    public List<String> getPicUrlList() {
        return picUrlList;
    }

    public void setPicUrlList(List<String> picUrlList) {
        this.picUrlList = picUrlList;
    }

    /**
     * One review: reviewer name and avatar URL, text, a reply, a star value, a time and picture
     * URLs. stars is text, so drawing a rating needs parsing, for example "4" to 4.
     */
    public static class EvaluateViewEntity {
        private String oid;
        private String headImgUrl;
        private String nickName;
        private String content;
        private String revert;
        private String stars;
        private String evaluateTime;
        private ArrayList<String> picUrlList;

        public String getOid() {
            return oid;
        }

        public void setOid(String oid) {
            this.oid = oid;
        }

        public String getHeadImgUrl() {
            return headImgUrl;
        }

        public void setHeadImgUrl(String headImgUrl) {
            this.headImgUrl = headImgUrl;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getRevert() {
            return revert;
        }

        public void setRevert(String revert) {
            this.revert = revert;
        }

        public String getStars() {
            return stars;
        }

        public void setStars(String stars) {
            this.stars = stars;
        }

        public String getEvaluateTime() {
            return evaluateTime;
        }

        public void setEvaluateTime(String evaluateTime) {
            this.evaluateTime = evaluateTime;
        }

        /**
         * Returns the stored ArrayList itself, so adding to it changes this review's list.
         */
        public ArrayList<String> getPicUrlList() {
            return picUrlList;
        }

        public void setPicUrlList(ArrayList<String> picUrlList) {
            this.picUrlList = picUrlList;
        }
    }


    /**
     * One promotion rule, used both inside the fullRuleList groups and in freeRuleList. upperLimit
     * is a primitive boolean, so an unset value reads as false.
     */
    public static class Entity {
        /**
         * name : type
         * upperLimit : true
         * minus : 满两件立减10
         * full : 满$元立减$元
         */

        private String name;
        private boolean upperLimit;
        private String minus;
        private String full;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public boolean isUpperLimit() {
            return upperLimit;
        }

        public void setUpperLimit(boolean upperLimit) {
            this.upperLimit = upperLimit;
        }

        public String getMinus() {
            return minus;
        }

        public void setMinus(String minus) {
            this.minus = minus;
        }

        public String getFull() {
            return full;
        }

        public void setFull(String full) {
            this.full = full;
        }
    }
}
