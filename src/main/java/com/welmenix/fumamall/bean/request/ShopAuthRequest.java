/*
 * Carries shop data (two image URLs, ICBCNo, address, house number and an optional city name) and
 * puts all six into the inherited params map.
 */
package com.welmenix.fumamall.bean.request;

public class ShopAuthRequest extends MapParamRequest {
    private String businessLicenseImgUrl;
    private String shopInfoImgUrl;
    private String ICBCNo;
    private String address;
    private String houseNo;
    private String cityName;

    public ShopAuthRequest(String businessLicenseImgUrl, String shopInfoImgUrl, String ICBCNo, String address, String houseNo, String cityName) {
        this.businessLicenseImgUrl = businessLicenseImgUrl;
        this.shopInfoImgUrl = shopInfoImgUrl;
        this.ICBCNo = ICBCNo;
        this.address = address;
        this.houseNo = houseNo;
        this.cityName = cityName;
    }
    /**
     * This overload never sets cityName, so the field stays null.
     */
    public ShopAuthRequest(String businessLicenseImgUrl, String shopInfoImgUrl, String ICBCNo, String address, String houseNo) {
        this.businessLicenseImgUrl = businessLicenseImgUrl;
        this.shopInfoImgUrl = shopInfoImgUrl;
        this.ICBCNo = ICBCNo;
        this.address = address;
        this.houseNo = houseNo;
    }

    @Override
    protected void putParams() {
        params.put("businessLicenseImgUrl", businessLicenseImgUrl);
        params.put("shopInfoImgUrl", shopInfoImgUrl);
        params.put("ICBCNo", ICBCNo);
        params.put("address", address);
        params.put("houseNo", houseNo);
        // Put without an emptiness check, so with the five-argument constructor the cityName key
        // is still present, holding a null value.
        params.put("cityName", cityName);
    }
}
