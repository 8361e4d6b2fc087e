/*
 * Holds one VAT invoice profile: title, tax number, bank, account, address and phone as strings,
 * plus an integer oid, an integer userId and a changeType string, all through plain accessors. The
 * int ids read 0 when unset, which cannot be told apart from an id of 0.
 */
package com.welmenix.fumamall.bean.response;

/**
 * Description :增值税发票信息bean
 */
public class InvoiceInfoBean {

    /**
     * oid : int
     * head : string
     * enterpriseNo : string
     * openingBank : string
     * accountNumber : string
     * detailAddress : string
     * mobileTel : string
     * userId : int
     */

    private int oid;
    /**发票抬头*/
    private String head;
    /**税号，纳税人识别号*/
    private String enterpriseNo;
    /**银行开户*/
    private String openingBank;
    /**账号*/
    private String accountNumber;
    /**注册地址*/
    private String detailAddress;
    /**注册电话*/
    private String mobileTel;

    /**
     * A primitive int with no null state, so 0 is what an unset value reads as.
     */
    private  int userId;
    /**
     * A plain string with no values defined in this class; whatever it holds is passed through
     * unchanged.
     */
    private String changeType;

    public String getChangeType() {
        return changeType;
    }

    public void setChangeType(String changeType) {
        this.changeType = changeType;
    }

    public int getOid() {
        return oid;
    }

    public void setOid(int oid) {
        this.oid = oid;
    }

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public String getEnterpriseNo() {
        return enterpriseNo;
    }

    public void setEnterpriseNo(String enterpriseNo) {
        this.enterpriseNo = enterpriseNo;
    }

    public String getOpeningBank() {
        return openingBank;
    }

    public void setOpeningBank(String openingBank) {
        this.openingBank = openingBank;
    }

    /**
     * Kept as a string, which preserves leading zeros and lengths beyond a long. For example,
     * "00123" would lose its zeros if stored as a number.
     */
    public String getAccountNumber() {
        return accountNumber;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public String getDetailAddress() {
        return detailAddress;
    }

    public void setDetailAddress(String detailAddress) {
        this.detailAddress = detailAddress;
    }

    public String getMobileTel() {
        return mobileTel;
    }

    public void setMobileTel(String mobileTel) {
        this.mobileTel = mobileTel;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
