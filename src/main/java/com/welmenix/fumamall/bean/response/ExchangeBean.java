/*
 * Pairs an oid string with an integer typeFlag through plain accessors, and an unset typeFlag
 * reads as 0.
 */
package com.welmenix.fumamall.bean.response;

public class ExchangeBean {
    private String oid;
    private int typeFlag;

    public String getOid() {
        return oid;
    }

    public void setOid(String oid) {
        this.oid = oid;
    }

    public int getTypeFlag() {
        return typeFlag;
    }

    public void setTypeFlag(int typeFlag) {
        this.typeFlag = typeFlag;
    }
}
