/*
 * Both values are read-only, since the class has getters only and no setters.
 */
package com.welmenix.fumamall.bean.response;

/**
 * 上传文件的结果：文件Id和访问地址。
 */
public class FileBean {
    private String oid;
    private String url;

    public String getOid() {
        return oid;
    }

    public String getUrl() {
        return url;
    }
}
