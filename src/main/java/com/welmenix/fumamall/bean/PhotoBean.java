/*
 * Holds a photo id and a picture URL in public fields, which getId/setId and getUrl/setUrl also
 * read and write.
 */
package com.welmenix.fumamall.bean;

public class PhotoBean {
    public String oid, pictUrl;

    public PhotoBean(String id, String url) {
        this.oid = id;
        this.pictUrl = url;
    }

    public String getId() {
        return oid;
    }

    public void setId(String id) {
        this.oid = id;
    }

    public String getUrl() {
        return pictUrl;
    }

    public void setUrl(String url) {
        this.pictUrl = url;
    }


}
