/*
 * Request body for saving a delivery address, with every field public. The first constructor sets
 * isDefault but leaves oid null. The second carries an oid for updating an existing entry and
 * leaves isDefault null. Both constructors take latitude before longitude, and both keep the
 * region ids as primitive longs, so those ids can never be null.
 */
package com.welmenix.fumamall.bean.request;

public class AddAddressRequest {
    //收货人
    public String consignees;

    //收货人电话
    public String mobileTel;

    //收货人 省名
    public String provinceName;

    //收货人 省id
    public long provinceId;

    //收货人 市名
    public String cityName;

    //收货人 市id
    public long cityId;

    //收货人 区名
    public String districtName;

    //收货人 区id
    public long districtId;

    //收货人 详细地址
    public String streetAddress;

    //收货人  楼层
    public String detailAddress;

    //地址id(列表中地址的id，更新时使用)
    public Long oid;

    //邮编
    public String code;

    /**
     * Coordinates are kept as strings and are not parsed or checked here.
     */
    public String longitude;
    public String latitude;
    public String isDefault;

    /**
     * Parameter order differs from field order: isDefault comes after districtId, and latitude
     * comes before longitude, both as Strings, so swapped arguments still compile.
     */
    public AddAddressRequest(String consignees, String mobileTel, String provinceName,
                             long provinceId, String cityName, long cityId,
                             String districtName, long districtId,String isDefault,
                             String streetAddress, String detailAddress, String code,String latitude,String longitude) {
        this.consignees = consignees;
        this.mobileTel = mobileTel;
        this.provinceName = provinceName;
        this.provinceId = provinceId;
        this.cityName = cityName;
        this.cityId = cityId;
        this.districtName = districtName;
        this.districtId = districtId;
        this.isDefault=isDefault;
        this.streetAddress = streetAddress;
        this.detailAddress = detailAddress;
        this.code = code;
        this.latitude=latitude;
        this.longitude=longitude;
    }

    /**
     * The update form drops isDefault and takes oid just before code; oid is a boxed Long, so null
     * is allowed.
     */
    public AddAddressRequest(String consignees, String mobileTel, String provinceName,
                             long provinceId, String cityName, long cityId,
                             String districtName, long districtId,
                             String streetAddress, String detailAddress, Long oid, String code,String latitude,String longitude) {
        this.consignees = consignees;
        this.mobileTel = mobileTel;
        this.provinceName = provinceName;
        this.provinceId = provinceId;
        this.cityName = cityName;
        this.cityId = cityId;
        this.districtName = districtName;
        this.districtId = districtId;
        this.streetAddress = streetAddress;
        this.detailAddress = detailAddress;
        this.oid = oid;
        this.code = code;
        this.latitude=latitude;
        this.longitude=longitude;
    }


}
