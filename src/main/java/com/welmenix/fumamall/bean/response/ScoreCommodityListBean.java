/*
 * Carries one item from a points-redemption listing: id, coupon id, preview image, name, points
 * needed and remaining quantity, each stored as a string behind a plain getter and setter.
 */
package com.welmenix.fumamall.bean.response;

public class ScoreCommodityListBean {
    /**
     * oid : 827828554
     * previewUrl : djshjkdsa.png
     * name : 27dgfngdf
     * needIntegral : 456
     * residueQuantity : 22
     */

    private String oid;
    /**
     * couponId is not among the sample keys and stays null unless set.
     */
    private String couponId;
    private String previewUrl;
    private String name;
    /**
     * Points needed and remaining quantity are strings, for example "456" and "22", so any numeric
     * comparison needs a parse first.
     */
    private String needIntegral;
    private String residueQuantity;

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

    public String getNeedIntegral() {
        return needIntegral;
    }

    public void setNeedIntegral(String needIntegral) {
        this.needIntegral = needIntegral;
    }

    public String getResidueQuantity() {
        return residueQuantity;
    }

    public void setResidueQuantity(String residueQuantity) {
        this.residueQuantity = residueQuantity;
    }

    public String getCouponId() {
        return couponId;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }
}
