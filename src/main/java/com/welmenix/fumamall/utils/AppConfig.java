package com.welmenix.fumamall.utils;

/**
 * 应用程序的一些全局变量配置.
 *
*/
public class AppConfig {
    public static final String DEBUG_TAG = "logger";
    /**
     * Mutable and empty by default, so anything reading it must cope with an empty value.
     */
    public static String APP_ID = "";

}
