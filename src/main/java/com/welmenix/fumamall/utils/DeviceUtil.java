package com.welmenix.fumamall.utils;

import android.content.Context;

/**
 * Sizes of the device's screen.
 */
public class DeviceUtil {
    private Context mContext;

    public DeviceUtil(Context context) {
        mContext = context;
    }

    /** Screen width in pixels. */
    public int getWidth() {
        return mContext.getResources().getDisplayMetrics().widthPixels;
    }
}
