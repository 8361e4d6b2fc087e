/*
 * Holds a recipient's name, phone, address and a price string. All four are set together by the
 * one constructor and can be changed later through setters.
 */
package com.welmenix.fumamall.bean.response;

public class PaySuccessInfo {

  private String consignees;
  private String mobileTel;
  private String detailAddress;
  private String realityPrice;

  /**
   * This is the only constructor, so every instance starts from four explicit arguments. Null is
   * accepted, and no value is checked.
   */
  public PaySuccessInfo(String consignees, String mobileTel, String detailAddress, String realityPrice) {
    this.consignees = consignees;
    this.mobileTel = mobileTel;
    this.detailAddress = detailAddress;
    this.realityPrice = realityPrice;
  }

  public String getConsignees() {
    return consignees;
  }

  public void setConsignees(String consignees) {
    this.consignees = consignees;
  }

  public String getMobileTel() {
    return mobileTel;
  }

  public void setMobileTel(String mobileTel) {
    this.mobileTel = mobileTel;
  }

  public String getDetailAddress() {
    return detailAddress;
  }

  public void setDetailAddress(String detailAddress) {
    this.detailAddress = detailAddress;
  }

  public String getRealityPrice() {
    return realityPrice;
  }

  public void setRealityPrice(String realityPrice) {
    this.realityPrice = realityPrice;
  }
}
