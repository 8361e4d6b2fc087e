/*
 * Holds one row of an invoice list: product name, amount, preview URL, title, tax number, invoice
 * type and owner, through plain accessors. invoiceMoney is a double and invoiceType is an int, so
 * both are numeric and read 0 when unset.
 */
package com.welmenix.fumamall.bean.response;

/**
 * Description : 发票列表的bean
 */
public class InvoiceListBean {

    /**
     * oid : int
     * commodityName : string
     * invoiceMoney : double
     * previewUrl : string
     * head : string
     * enterpriseNo : string
     * invoiceType : int
     * userId : int
     */

    private int oid;
    /**商品名称*/
    private String commodityName;
    /**发票金额*/
    private  double invoiceMoney;
    /**预览图地址*/
    private  String  previewUrl;
    /**抬头*/
    private  String head;
    /**企业税号*/
    private  String enterpriseNo;
    /**发票类型(0:普票，1:增票)*/
    private  int invoiceType;
    private int userId;

    public int getOid() {
        return oid;
    }

    public void setOid(int oid) {
        this.oid = oid;
    }

    public String getCommodityName() {
        return commodityName;
    }

    public void setCommodityName(String commodityName) {
        this.commodityName = commodityName;
    }

    /**
     * Returns the raw double. Showing it as money needs formatting, for example 12.5 shown as
     * 12.50.
     */
    public double getInvoiceMoney() {
        return invoiceMoney;
    }

    public void setInvoiceMoney(double invoiceMoney) {
        this.invoiceMoney = invoiceMoney;
    }

    public String getPreviewUrl() {
        return previewUrl;
    }

    public void setPreviewUrl(String previewUrl) {
        this.previewUrl = previewUrl;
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

    /**
     * Returns the int code as stored, and values outside those listed on the field pass through
     * unchecked. An unset type reads as 0, the same as the first listed code.
     */
    public int getInvoiceType() {
        return invoiceType;
    }

    public void setInvoiceType(int invoiceType) {
        this.invoiceType = invoiceType;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
