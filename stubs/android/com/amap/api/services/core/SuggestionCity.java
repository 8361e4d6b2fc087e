/* Stand-in for AMap's search services (com.amap.api.services.core.SuggestionCity): another city
 * where a POI search's keyword has matches when the searched city has none. */
package com.amap.api.services.core;

public class SuggestionCity {
    private final String mCityName;
    private final String mCityCode;
    private final String mAdCode;

    public SuggestionCity(String cityName, String cityCode, String adCode) {
        mCityName = cityName;
        mCityCode = cityCode;
        mAdCode = adCode;
    }

    public String getCityName() {
        return mCityName;
    }

    public String getCityCode() {
        return mCityCode;
    }

    public String getAdCode() {
        return mAdCode;
    }
}
