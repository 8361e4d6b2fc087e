/* Stand-in for AMap's location SDK (com.amap.api.location.AMapLocationClient), which needs the
 * device's location hardware and AMap's servers. startLocation reports one fix, through the
 * listener on the main thread, for the city named by the setting `city` ("青岛市" unless a test
 * changes it). With `city` null it reports a failure, error code 12 (no location permission). */
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {
    /** The city the device is "in". null makes every location fail with error code 12. */
    public static String city = "青岛市";

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private AMapLocationListener mListener;
    private AMapLocationClientOption mOption;
    private boolean mStarted;

    public AMapLocationClient(Context context) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        mListener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        mOption = option;
    }

    public void startLocation() {
        mStarted = true;
        final String fixCity = city;
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!mStarted || mListener == null) {
                    return;
                }
                // Every fix is a single one (the app asks for one); the client stops after it.
                mStarted = false;
                if (fixCity == null) {
                    mListener.onLocationChanged(new AMapLocation(null, 12, "缺少定位权限"));
                } else {
                    mListener.onLocationChanged(new AMapLocation(fixCity, 0, "success"));
                }
            }
        });
    }

    public void stopLocation() {
        mStarted = false;
    }

    public void onDestroy() {
        mStarted = false;
        mListener = null;
    }
}
