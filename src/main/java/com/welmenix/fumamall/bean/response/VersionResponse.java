/*
 * Holds the latest release details as read-only values. version is text, so any comparison with
 * the installed version is left to the caller.
 */
package com.welmenix.fumamall.bean.response;

/**
 * 最新版本信息：版本号、是否强制更新、更新标题和内容、安装包下载地址。
 */
public class VersionResponse {
    private String version;
    /**是否强制更新*/
    private boolean isForce;
    private String title;
    private String content;
    private String downUrl;

    public String getVersion() {
        return version;
    }

    public boolean isIsForce() {
        return isForce;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getDownUrl() {
        return downUrl;
    }
}
