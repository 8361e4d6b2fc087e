/* Stand-in for AMap's district search (com.amap.api.services.district.DistrictSearchQuery): the
 * name of the province, city, district or street to look up. */
package com.amap.api.services.district;

public class DistrictSearchQuery {
    private String mKeywords;

    public DistrictSearchQuery() {
    }

    public void setKeywords(String keywords) {
        mKeywords = keywords;
    }

    String getKeywords() {
        return mKeywords;
    }
}
