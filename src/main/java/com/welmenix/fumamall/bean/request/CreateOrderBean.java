/*
 * Carries every field for placing an order: the item source (an inventory id with a quantity, or
 * cart ids), activity and coupon ids, invoice options, points deduction, postage, remark,
 * warehouses and address. All fields are private and are set once through a sixteen-argument
 * constructor that has no accessors.
 */
package com.welmenix.fumamall.bean.request;

public class CreateOrderBean {
  private String inventoryId,quantity,cartIds,fullMinusActivityIds,postageActivityIds,couponsId;
  private boolean isInvoiced;
  private int   invoiceType;
  private boolean  isIntegeral;                            //是否使用积分
  private String  usedIntegral;                            //使用积分扣率
  private String  integralMoney;                           //使用积分扣款金额
  private String postage;
  private String remark;                                   //买家留言
  private String warehouseIds;
  private String addressId;                                // 地址ID
  private String singelPostages;

    /**
     * addressId comes before warehouseIds here, the reverse of field order. Both are Strings, as
     * are most neighbouring arguments, so a swapped argument compiles silently.
     */
    public CreateOrderBean(String inventoryId, String quantity, String cartIds, String fullMinusActivityIds, String postageActivityIds, String couponsId, boolean isInvoiced, int invoiceType, boolean isIntegeral, String usedIntegral, String integralMoney, String postage, String remark, String addressId,String warehouseIds,String singelPostages) {
        this.inventoryId = inventoryId;
        this.quantity = quantity;
        this.cartIds = cartIds;
        this.fullMinusActivityIds = fullMinusActivityIds;
        this.postageActivityIds = postageActivityIds;
        this.couponsId = couponsId;
        this.isInvoiced = isInvoiced;
        this.invoiceType = invoiceType;
        this.isIntegeral = isIntegeral;
        this.usedIntegral = usedIntegral;
        this.integralMoney = integralMoney;
        this.postage = postage;
        this.remark = remark;
        this.warehouseIds = warehouseIds;
        this.addressId = addressId;
        this.singelPostages = singelPostages;
    }
}
