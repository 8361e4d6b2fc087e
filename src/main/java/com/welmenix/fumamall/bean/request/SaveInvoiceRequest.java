/*
 * Collects invoice details (oid, head, enterprise number, opening bank, account number, address
 * and phone) and puts each one into the inherited params map.
 */
package com.welmenix.fumamall.bean.request;

public class SaveInvoiceRequest extends MapParamRequest {
    /**
     * Unlike most sibling requests, oid is an int, so it defaults to 0 and can never be null.
     */
    private int oid;
    private String head;
    private String enterpriseNo;
    private String openingBank;
    private String accountNumber;
    private String detailAddress;
    private String mobileTel;

    public SaveInvoiceRequest(int oid, String head, String enterpriseNo, String openingBank, String accountNumber, String detailAddress, String mobileTel) {
        this.oid = oid;
        this.head = head;
        this.enterpriseNo = enterpriseNo;
        this.openingBank = openingBank;
        this.accountNumber = accountNumber;
        this.detailAddress = detailAddress;
        this.mobileTel = mobileTel;
    }

    @Override
    protected void putParams() {
        // The int is boxed to Integer when put, so the map's value type must accept both Integer
        // and String; all seven keys are always present.
        params.put("oid",oid);
        params.put("head",head);
        params.put("enterpriseNo", enterpriseNo);
        params.put("openingBank",openingBank);
        params.put("accountNumber", accountNumber);
        params.put("detailAddress",detailAddress);
        params.put("mobileTel",mobileTel);
    }
}
