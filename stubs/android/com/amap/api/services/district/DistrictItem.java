/* Stand-in for AMap's district search (com.amap.api.services.district.DistrictItem): a province,
 * city, district or street, with the next level below it. */
package com.amap.api.services.district;

import java.util.List;

public class DistrictItem {
    private final String mName;
    private final List<DistrictItem> mSubDistrict;

    DistrictItem(String name, List<DistrictItem> subDistrict) {
        mName = name;
        mSubDistrict = subDistrict;
    }

    public String getName() {
        return mName;
    }

    public List<DistrictItem> getSubDistrict() {
        return mSubDistrict;
    }
}
