/*
 * Plain data holder for a real name, an invoice flag, a shop address and an ID card number, read
 * and written through getters and setters.
 */
package com.welmenix.fumamall.bean.response;

public class BaseInfoBean {
    private String realName;

    private boolean isInvoice;


    private String shopAddress;
    private String idcard;

    /**
     * Named isIsInvoice because the field itself starts with is; it returns false until
     * setIsInvoice(true) is called.
     */
    public boolean isIsInvoice() {
        return isInvoice;
    }

    public void setIsInvoice(boolean isInvoice) {
        this.isInvoice = isInvoice;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }


    public String getShopAddress() {
        return shopAddress;
    }

    public void setShopAddress(String shopAddress) {
        this.shopAddress = shopAddress;
    }

    public String getIdcard() {
        return idcard;
    }

    public void setIdcard(String idcard) {
        this.idcard = idcard;
    }
}
