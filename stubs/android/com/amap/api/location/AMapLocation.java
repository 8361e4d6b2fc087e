/* Stand-in for AMap's location SDK (com.amap.api.location.AMapLocation): one fix, or a failure
 * with a non-zero error code. Only what the app reads. */
package com.amap.api.location;

public class AMapLocation {
    private final String mCity;
    private final int mErrorCode;
    private final String mErrorInfo;

    AMapLocation(String city, int errorCode, String errorInfo) {
        mCity = city;
        mErrorCode = errorCode;
        mErrorInfo = errorInfo;
    }

    public String getCity() {
        return mCity;
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    public String getErrorInfo() {
        return mErrorInfo;
    }
}
