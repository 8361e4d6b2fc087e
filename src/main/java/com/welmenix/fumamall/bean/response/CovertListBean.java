/*
 * Holds one covert list row: a convert integral value, commodity name, oid, preview URL and two
 * int flags, all reached through getters and setters.
 */
package com.welmenix.fumamall.bean.response;

public class CovertListBean {
    private String convertIntegral;
    private String commodityName;
    private String oid;
    private String previewUrl;
    /**
     * stateFlag and typeFlag are ints, so a missing value reads as 0 rather than null, while
     * convertIntegral stays a String that may be null.
     */
    private int stateFlag;

    private int typeFlag;

    public int getTypeFlag() {
        return typeFlag;
    }

    public void setTypeFlag(int typeFlag) {
        this.typeFlag = typeFlag;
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

    public String getCommodityName() {
        return commodityName;
    }

    public void setCommodityName(String commodityName) {
        this.commodityName = commodityName;
    }

    public String getConvertIntegral() {
        return convertIntegral;
    }

    public void setConvertIntegral(String convertIntegral) {
        this.convertIntegral = convertIntegral;
    }

    public int getStateFlag() {
        return stateFlag;
    }

    public void setStateFlag(int stateFlag) {
        this.stateFlag = stateFlag;
    }
}
