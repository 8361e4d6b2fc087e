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

    /**
     * Root of the shop's server; the API, the web pages and the images are all under it. Tests
     * point it at the server they start.
     */
    public static String SERVER_ROOT = "http://127.0.0.1:8090/";

    /**
     * Base URL of the API (the paths in net/Api.java are relative to it).
     */
    public static String apiUrl() {
        return SERVER_ROOT + "qdfm_app/api/";
    }

}
