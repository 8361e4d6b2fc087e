/* Stand-in for AMap's location SDK (com.amap.api.location.AMapLocationClientOption). The stand-in
 * client always answers once, so the options are only kept. */
package com.amap.api.location;

public class AMapLocationClientOption {
    public enum AMapLocationMode {
        Hight_Accuracy
    }

    private AMapLocationMode mLocationMode;
    private boolean mOnceLocation;
    private boolean mOnceLocationLatest;

    public AMapLocationClientOption setLocationMode(AMapLocationMode mode) {
        mLocationMode = mode;
        return this;
    }

    public AMapLocationClientOption setOnceLocation(boolean once) {
        mOnceLocation = once;
        return this;
    }

    public AMapLocationClientOption setOnceLocationLatest(boolean latest) {
        mOnceLocationLatest = latest;
        return this;
    }
}
