/*
 * Holds a decoded address list. The outer object is only a list, and each DataEntity is one
 * address that screens read through getters. DataEntity is Parcelable so that it can travel in an
 * Intent. writeToParcel and the Parcel constructor walk the same fifteen fields in the same order,
 * and that order is all that keeps the two in step. Only isDefault can change after creation,
 * through setIsDefault.
 */
package com.welmenix.fumamall.bean.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 收货地址列表（addressList 的 data 经 AES 解密后的 JSON）。
 */
public class AddressBean {

    /**
     * Nothing here initialises the list, so it stays null unless the parsed data fills it.
     */
    private List<DataEntity> data;

    public List<DataEntity> getData() {
        return data;
    }

    /**
     * 一条收货地址。以 Parcelable 在地址管理、编辑、下单和兑换页面之间传递（extra "entity"）。
     */
    public static class DataEntity implements Parcelable {
        /**地址Id*/
        private String oid;
        /**收货人*/
        private String consignees;
        /**联系电话*/
        private String mobileTel;
        /**
         * Region ids are ints while the names beside them are Strings. An id that is never filled
         * keeps Java's default of 0.
         */
        private int provinceId;
        private String provinceName;
        private int cityId;
        private String cityName;
        private int districtId;
        private String districtName;
        /**街道*/
        private String streetAddress;
        /**详细地址*/
        private String detailAddress;
        /**邮政编码*/
        private String code;
        private String latitude;
        private String longitude;
        /**是否默认地址*/
        private boolean isDefault;

        public String getOid() {
            return oid;
        }

        public String getConsignees() {
            return consignees;
        }

        public String getMobileTel() {
            return mobileTel;
        }

        public int getProvinceId() {
            return provinceId;
        }

        public String getProvinceName() {
            return provinceName;
        }

        public int getCityId() {
            return cityId;
        }

        public String getCityName() {
            return cityName;
        }

        public int getDistrictId() {
            return districtId;
        }

        public String getDistrictName() {
            return districtName;
        }

        public String getStreetAddress() {
            return streetAddress;
        }

        public String getDetailAddress() {
            return detailAddress;
        }

        public String getCode() {
            return code;
        }

        public String getLatitude() {
            return latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        /**
         * The getter keeps the name isIsDefault, built from the field isDefault. setIsDefault lets
         * a screen mark an address as the default without building a new object.
         */
        public boolean isIsDefault() {
            return isDefault;
        }

        public void setIsDefault(boolean isDefault) {
            this.isDefault = isDefault;
        }

        /**
         * No file descriptors are written, so this returns 0.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes the fields in a fixed order that DataEntity(Parcel) reads back one for one. A
         * field added to only one side would make every later value land in the wrong field.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.oid);
            dest.writeString(this.consignees);
            dest.writeString(this.mobileTel);
            dest.writeInt(this.provinceId);
            dest.writeString(this.provinceName);
            dest.writeInt(this.cityId);
            dest.writeString(this.cityName);
            dest.writeInt(this.districtId);
            dest.writeString(this.districtName);
            dest.writeString(this.streetAddress);
            dest.writeString(this.detailAddress);
            dest.writeString(this.code);
            dest.writeString(this.latitude);
            dest.writeString(this.longitude);
            // The boolean is written as one byte, 1 for true and 0 for false.
            dest.writeByte(this.isDefault ? (byte) 1 : (byte) 0);
        }

        /**
         * The public no-argument constructor leaves every field at its default: null Strings, 0
         * for the ids and false for isDefault.
         */
        public DataEntity() {
        }

        /**
         * Rebuilds an entity from the Parcel in exactly the order writeToParcel used. Reading a
         * String where an int was written would shift every field after it.
         */
        protected DataEntity(Parcel in) {
            this.oid = in.readString();
            this.consignees = in.readString();
            this.mobileTel = in.readString();
            this.provinceId = in.readInt();
            this.provinceName = in.readString();
            this.cityId = in.readInt();
            this.cityName = in.readString();
            this.districtId = in.readInt();
            this.districtName = in.readString();
            this.streetAddress = in.readString();
            this.detailAddress = in.readString();
            this.code = in.readString();
            this.latitude = in.readString();
            this.longitude = in.readString();
            // Any non-zero byte reads back as true, so the 1 written for a default address returns
            // true.
            this.isDefault = in.readByte() != 0;
        }

        /**
         * Android looks up this public static final field named CREATOR to unparcel the type, so
         * its name and modifiers must stay as they are.
         */
        public static final Creator<DataEntity> CREATOR = new Creator<DataEntity>() {
            @Override
            public DataEntity createFromParcel(Parcel source) {
                return new DataEntity(source);
            }

            @Override
            public DataEntity[] newArray(int size) {
                return new DataEntity[size];
            }
        };
    }
}
