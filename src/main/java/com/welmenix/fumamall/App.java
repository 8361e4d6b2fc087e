/*
 * Starts the app-wide services once, when the process starts: push, share, city data and crash
 * reporting. It keeps a static reference to the application so other code can get a Context
 * through getAppContext.
 */
package com.welmenix.fumamall;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDexApplication;

import cn.jpush.android.api.JPushInterface;

import com.welmenix.fumamall.utils.ProvinceUtils;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.socialize.Config;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;

public class App extends MultiDexApplication {

    private static Application baseApplication;

    @Override
    public void onCreate() {
        super.onCreate();
        // This is set before ProvinceUtils.initCitys receives getAppContext() below; if those two
        // lines were swapped, initCitys would get null.
        baseApplication = this;
        JPushInterface.setDebugMode(true);
        JPushInterface.init(this);

        UMShareAPI.get(this);
        Config.DEBUG = true;

        ProvinceUtils.initCitys(getAppContext());
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
        //微信 appid appsecret
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");

//bugly异常crash

        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
    }

    /**
     * This returns null if called before onCreate has run.
     */
    public static Context getAppContext() {
        return baseApplication;
    }

    @Override
    public void onTerminate() {
        // 程序终止的时候执行
        super.onTerminate();
    }
}
