/* Stand-in for AMap's search services (com.amap.api.services.core.PoiItem): one place found by the
 * stand-in PoiSearch. Only what the app reads. */
package com.amap.api.services.core;

public class PoiItem {
    private final String mTitle;
    private final String mSnippet;
    private final String mProvinceName;
    private final String mCityName;
    private final String mAdName;

    public PoiItem(String title, String snippet, String provinceName, String cityName, String adName) {
        mTitle = title;
        mSnippet = snippet;
        mProvinceName = provinceName;
        mCityName = cityName;
        mAdName = adName;
    }

    public String getTitle() {
        return mTitle;
    }

    /** The place's address. */
    public String getSnippet() {
        return mSnippet;
    }

    public String getProvinceName() {
        return mProvinceName;
    }

    public String getCityName() {
        return mCityName;
    }

    /** The district the place is in. */
    public String getAdName() {
        return mAdName;
    }
}
