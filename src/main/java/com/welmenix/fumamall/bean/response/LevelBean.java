/*
 * Holds a member's level record: an integer level plus a name and growth, discount and coupon
 * figures, all carried as strings through plain accessors. Only level is numeric, so any progress
 * or discount calculation means parsing the strings first.
 */
package com.welmenix.fumamall.bean.response;

/**
 * Description : 会员等级
 */
public class LevelBean {

    /**
     * level : 0
     * levelName : string
     * growth : string
     * currentLevelGrowth : string
     * nextLevelGrowth : string
     * discount : string
     * discountCount : string
     * timeBucket : string
     * birthdayIntegralMultip : string
     * birthdayCouponQuantity : string
     * couponQuantity : string
     */
    /**等级*/
    private int level;
    /**当前等级名*/
    private String levelName;
    /**当前成长值*/
    private String growth;
    /**当前等级区间*/
    private String currentLevelGrowth;
    /**下一等级区间*/
    private String nextLevelGrowth;
    /**当前等级折扣*/
    private String discount;
    /**当前等级优惠券数量*/
    private String discountCount;
    /**优惠券赠送等级 例1~2*/
    private String timeBucket;
    /**生日积分倍数*/
    private String birthdayIntegralMultip;
    /**生日优惠券数量*/
    private String birthdayCouponQuantity;
    /**等级优惠券数量（固定的数量）*/
    private String couponQuantity;

    /**
     * A primitive int, so an unset level reads as 0. That is also the value shown for level in the
     * sample above, so the two cases cannot be told apart.
     */
    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getLevelName() {
        return levelName;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    /**
     * growth, currentLevelGrowth and nextLevelGrowth are separate strings, and this class computes
     * nothing from them. Any progress figure is worked out by the caller after parsing.
     */
    public String getGrowth() {
        return growth;
    }

    public void setGrowth(String growth) {
        this.growth = growth;
    }

    public String getCurrentLevelGrowth() {
        return currentLevelGrowth;
    }

    public void setCurrentLevelGrowth(String currentLevelGrowth) {
        this.currentLevelGrowth = currentLevelGrowth;
    }

    public String getNextLevelGrowth() {
        return nextLevelGrowth;
    }

    public void setNextLevelGrowth(String nextLevelGrowth) {
        this.nextLevelGrowth = nextLevelGrowth;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getDiscountCount() {
        return discountCount;
    }

    public void setDiscountCount(String discountCount) {
        this.discountCount = discountCount;
    }

    /**
     * A range like the one in its field comment stays a single string here. Using either bound
     * means splitting the text first.
     */
    public String getTimeBucket() {
        return timeBucket;
    }

    public void setTimeBucket(String timeBucket) {
        this.timeBucket = timeBucket;
    }

    /**
     * A multiplier kept as a string. Applying it, for example 2 times 100 points, needs parsing to
     * a number first.
     */
    public String getBirthdayIntegralMultip() {
        return birthdayIntegralMultip;
    }

    public void setBirthdayIntegralMultip(String birthdayIntegralMultip) {
        this.birthdayIntegralMultip = birthdayIntegralMultip;
    }

    /**
     * Kept as a string, separate from couponQuantity and discountCount. Changing one of these
     * three does not touch the others.
     */
    public String getBirthdayCouponQuantity() {
        return birthdayCouponQuantity;
    }

    public void setBirthdayCouponQuantity(String birthdayCouponQuantity) {
        this.birthdayCouponQuantity = birthdayCouponQuantity;
    }

    public String getCouponQuantity() {
        return couponQuantity;
    }

    public void setCouponQuantity(String couponQuantity) {
        this.couponQuantity = couponQuantity;
    }
}
