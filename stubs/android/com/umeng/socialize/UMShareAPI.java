/* Stand-in for U-Share's com.umeng.socialize.UMShareAPI (third-party sign-in through QQ / WeChat,
 * which needs those apps and their servers). Sign-in is not rebuilt: getPlatformInfo answers at
 * once, on the main thread, with onStart and then onComplete carrying a fixed stand-in identity for
 * the platform (keys "uid", "name", "iconurl", the ones the app reads). */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {
    /** The action number U-Share reports for "get the user's profile". */
    private static final int ACTION_GET_PROFILE = 2;
    private static UMShareAPI sInstance;

    public static synchronized UMShareAPI get(Context context) {
        if (sInstance == null) {
            sInstance = new UMShareAPI();
        }
        return sInstance;
    }

    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onStart(platform);
                Map<String, String> data = new HashMap<>();
                data.put("uid", "standin-" + platform.name().toLowerCase() + "-uid");
                data.put("name", platform == SHARE_MEDIA.QQ ? "QQ用户" : "微信用户");
                data.put("iconurl", "");
                listener.onComplete(platform, ACTION_GET_PROFILE, data);
            }
        });
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void release() {
    }
}
