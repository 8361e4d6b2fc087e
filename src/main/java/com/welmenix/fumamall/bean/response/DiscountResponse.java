/*
 * Holds one coupon from a response and lets it pass between Android components as a Parcelable.
 * Fields are filled either by setters or by the Parcel constructor. writeToParcel and the
 * protected constructor must handle the thirteen fields in one identical order. CREATOR is the
 * entry point the platform uses to rebuild instances. Amounts, limits, days and dates stay as
 * strings, while the four flags travel as single bytes and couponId as an int.
 */
package com.welmenix.fumamall.bean.response;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 优惠券
 */
public class DiscountResponse implements Parcelable {

    /**
     * 标题
     */
    private String title;
    /**
     * 购买满多少可用
     */
    private String lowerLimit;
    /**
     * 是否为通用券
     */
    private boolean isGeneral;
    /**
     * 剩余有效天数
     */
    private String residueDay;

    /**
     * 金额
     */
    private String price;
    /**
     * 有效期截至日期
     */
    private String endDate;
    /**
     * 是否使用过
     */
    private boolean isUsed;

    /**
     * 可用范围
     */
    private String restrictArea;
    /**
     * 是否满足最低额度
     */
    private boolean isReachLowerLimit;
    /**
     * 是否满足可用范围
     */
    private boolean isReachArea;
    /**优惠券ID*/
    private int couponId;
    /**不满足原因*/
    private String reason;

    public String getOid() {
        return oid;
    }

    public void setOid(String oid) {
        this.oid = oid;
    }


    /**
     * Declared after its accessors, which Java allows. The order that does matter is the Parcel
     * order below, where oid is written and read last.
     */
    private String  oid;

    /**
     * isGeneral()/setGeneral and isIsGeneral()/setIsGeneral all read and write the one isGeneral
     * field, so either pair can be used. The isUsed, isReachLowerLimit and isReachArea flags each
     * have two accessor pairs in the same way.
     */
    public boolean isGeneral() {
        return isGeneral;
    }

    public void setGeneral(boolean general) {
        isGeneral = general;
    }

    public boolean isUsed() {
        return isUsed;
    }

    public void setUsed(boolean used) {
        isUsed = used;
    }

    public boolean isReachLowerLimit() {
        return isReachLowerLimit;
    }

    public void setReachLowerLimit(boolean reachLowerLimit) {
        isReachLowerLimit = reachLowerLimit;
    }

    public boolean isReachArea() {
        return isReachArea;
    }

    public void setReachArea(boolean reachArea) {
        isReachArea = reachArea;
    }

    public int getCouponId() {
        return couponId;
    }

    public void setCouponId(int couponId) {
        this.couponId = couponId;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLowerLimit() {
        return lowerLimit;
    }

    public void setLowerLimit(String lowerLimit) {
        this.lowerLimit = lowerLimit;
    }

    public boolean isIsGeneral() {
        return isGeneral;
    }

    public void setIsGeneral(boolean isGeneral) {
        this.isGeneral = isGeneral;
    }

    public String getResidueDay() {
        return residueDay;
    }

    public void setResidueDay(String residueDay) {
        this.residueDay = residueDay;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public boolean isIsUsed() {
        return isUsed;
    }

    public void setIsUsed(boolean isUsed) {
        this.isUsed = isUsed;
    }

    public String getRestrictArea() {
        return restrictArea;
    }

    public void setRestrictArea(String restrictArea) {
        this.restrictArea = restrictArea;
    }

    /**
     * A third reader of the isReachLowerLimit field, alongside isReachLowerLimit(). Each of them
     * returns the same stored value.
     */
    public boolean getIsReachLowerLimit() {
        return isReachLowerLimit;
    }

    public void setIsReachLowerLimit(boolean isReachLowerLimit) {
        this.isReachLowerLimit = isReachLowerLimit;
    }

    public boolean getIsReachArea() {
        return isReachArea;
    }

    public void setIsReachArea(boolean isReachArea) {
        this.isReachArea = isReachArea;
    }


    /**
     * Returns 0 because the parcel holds only strings, bytes and an int, with no file descriptors
     * that would call for the CONTENTS_FILE_DESCRIPTOR flag.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of these writes is the parcel format. The constructor reads values back by
        // position, so adding, removing or reordering a line here needs the same change there.
        // Otherwise every later value lands in the wrong field.
        dest.writeString(this.title);
        dest.writeString(this.lowerLimit);
        // A boolean is written as one byte, 1 for true and 0 for false. The reader turns any
        // nonzero byte back into true.
        dest.writeByte(this.isGeneral ? (byte) 1 : (byte) 0);
        dest.writeString(this.residueDay);
        dest.writeString(this.price);
        dest.writeString(this.endDate);
        dest.writeByte(this.isUsed ? (byte) 1 : (byte) 0);
        dest.writeString(this.restrictArea);
        dest.writeByte(this.isReachLowerLimit ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isReachArea ? (byte) 1 : (byte) 0);
        // couponId is the only int in the sequence. A mismatch between writeInt here and readInt
        // in the constructor would shift all following reads.
        dest.writeInt(this.couponId);
        dest.writeString(this.reason);
        dest.writeString(this.oid);
    }

    /**
     * Leaves every string null, every flag false and couponId 0 until setters fill them.
     */
    public DiscountResponse() {
    }

    /**
     * Reads in exactly the order writeToParcel wrote. For example, the third read is the isGeneral
     * byte, matching the third write, and the last read is oid.
     */
    protected DiscountResponse(Parcel in) {
        this.title = in.readString();
        this.lowerLimit = in.readString();
        this.isGeneral = in.readByte() != 0;
        this.residueDay = in.readString();
        this.price = in.readString();
        this.endDate = in.readString();
        this.isUsed = in.readByte() != 0;
        this.restrictArea = in.readString();
        this.isReachLowerLimit = in.readByte() != 0;
        this.isReachArea = in.readByte() != 0;
        this.couponId = in.readInt();
        this.reason = in.readString();
        this.oid = in.readString();
    }

    /**
     * The platform uses this creator when unparcelling. createFromParcel hands the parcel to the
     * protected constructor. newArray allocates an empty array of the requested size for
     * typed-array reads.
     */
    public static final Parcelable.Creator<DiscountResponse> CREATOR = new Parcelable.Creator<DiscountResponse>() {
        @Override
        public DiscountResponse createFromParcel(Parcel source) {
            return new DiscountResponse(source);
        }

        @Override
        public DiscountResponse[] newArray(int size) {
            return new DiscountResponse[size];
        }
    };
}
