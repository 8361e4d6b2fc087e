/*
 * Holds one order's full detail as a mutable bean: totals, discounts, points, recipient,
 * timestamps, refund flags, invoice data and the line items. Every field has its own getter and
 * setter. Most of them just store or return the value. The one exception is getOrderState, which
 * reads the line items and can report OrderListBean.WAITREFUND (5) instead of the stored state. So
 * the list has to be filled before the state is read. The line items reuse
 * OrderListBean.OrderDetailListEntity, so this bean and the list bean share one item type and its
 * String refund state.
 */
package com.welmenix.fumamall.bean.response;

import java.util.ArrayList;
import java.util.List;

public class OrderDetailBean {

    private String oid;
    private String orderNo;
    /**
     * Money, discount and points values here are strings. Nothing in this class parses, checks or
     * adds them, so code that computes with them must parse them itself and handle null or
     * non-numeric text.
     */
    private String postage;
    private int amount;
    private String createTime;
    private String remark;
    private String returnIntegral;
    /**
     * Holds the raw value passed to setOrderState. The getter only returns it when some line item
     * is not in refund state "7" or "10".
     */
    private int orderState;
    private String freight;
    private String fullMinus;
    private String couponName;
    private String favorable;
    private String levelDiscountMoney;
    private String levelDiscount;
    private String usedIntegral;
    private String integralMoney;
    private String integralRate;
    private String consignees;
    private String mobileTel;
    private String detailAddress;
    private String cancelInfo;
    private String deliveryTime;
    private String successTime;
    /**
     * The field is declared as ArrayList, not List, so setOrderDetailList accepts only an
     * ArrayList. getOrderState walks it by index, one call to get per item.
     */
    private ArrayList<OrderListBean.OrderDetailListEntity> orderDetailList;

    /**
     * These three totals are stored separately as given. No member of this class derives one from
     * another or keeps them consistent.
     */
    private String commodityTotalPrice;
    private String realityPrice;
    private String orderTotalPrice;
    public String getCommodityTotalPrice() {
        return commodityTotalPrice;
    }

    public void setCommodityTotalPrice(String commodityTotalPrice) {
        this.commodityTotalPrice = commodityTotalPrice;
    }

    public String getRealityPrice() {
        return realityPrice;
    }

    public void setRealityPrice(String realityPrice) {
        this.realityPrice = realityPrice;
    }

    private String countdown;
    private String userId;
    /**
     * stateFlag is separate from orderState, and getOrderState never consults it. Setting one
     * leaves the other unchanged.
     */
    private int stateFlag;
    private String head;
    private String enterpriseNo;
    private int invoiceType;
    public String getOrderTotalPrice() {
        return orderTotalPrice;
    }

    public void setOrderTotalPrice(String orderTotalPrice) {
        this.orderTotalPrice = orderTotalPrice;
    }


    /**
     * Returns the order-level int refundState. That is a different value from each line item's
     * String refundState, which is what getOrderState tests.
     */
    public int getRefundState() {
        return refundState;
    }

    public void setRefundState(int refundState) {
        this.refundState = refundState;
    }

    /**
     * isUrge is a String, not a boolean, so callers compare its text. Its accessors are named
     * getIsUrge and setIsUrge.
     */
    private String isUrge;
    public String getIsUrge() {return isUrge;}

    public void setIsUrge(String isUrge) {this.isUrge = isUrge;}
    /**
     * Declared after the accessors that use it. Java allows this because methods can refer to
     * fields declared later in the class.
     */
    private int refundState;
    /**
     * This order-level isRefundShow is a String, while OrderDetailListEntity's isRefundShow is a
     * boolean. They are independent values.
     */
    private String isRefundShow;

    public void setStateFlag(int stateFlag) {
        this.stateFlag = stateFlag;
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

    public int getInvoiceType() {
        return invoiceType;
    }

    public void setInvoiceType(int invoiceType) {
        this.invoiceType = invoiceType;
    }

    public String getCountdown() {
        return countdown;
    }

    public void setCountdown(String countdown) {
        this.countdown = countdown;
    }
    private boolean needDeliver;
    /**
     * refundSingle and singleRefund are two separate booleans with separate accessors
     * (isRefundSingle and getSingleRefund). Writing one never changes the other.
     */
    private boolean refundSingle;
    private String refundAllow;
    private boolean singleRefund;
    private String refundId;
    /**
     * deliverTime is a field distinct from deliveryTime, declared above. Each has its own getter
     * and setter, so they can hold different values.
     */
    private String deliverTime;
    /**
     * A list of names stored alongside the single fullMinus string. Nothing here keeps the two in
     * step.
     */
    private List<String> fullMinusNames;
    private String deliverContext;

    public boolean isNeedDeliver() {
        return needDeliver;
    }

    public void setNeedDeliver(boolean needDeliver) {
        this.needDeliver = needDeliver;
    }

    public boolean isRefundSingle() {
        return refundSingle;
    }

    public void setRefundSingle(boolean refundSingle) {
        this.refundSingle = refundSingle;
    }

    public String getRefundAllow() {
        return refundAllow;
    }

    public void setRefundAllow(String refundAllow) {
        this.refundAllow = refundAllow;
    }

    public String getRefundId() {
        return refundId;
    }

    public void setRefundId(String refundId) {
        this.refundId = refundId;
    }

    public String getDeliverTime() {
        return deliverTime;
    }

    public void setDeliverTime(String deliverTime) {
        this.deliverTime = deliverTime;
    }
    public String getDeliverContext() {
        return deliverContext;
    }

    public void setDeliverContext(String deliverContext) {
        this.deliverContext = deliverContext;
    }

    public List<String> getFullMinusNames() {
        return fullMinusNames;
    }

    public String getIsRefundShow() {
        return isRefundShow;
    }

    public void setIsRefundShow(String isRefundShow) {
        this.isRefundShow = isRefundShow;
    }

    public void setFullMinusNames(List<String> fullMinusNames) {
        this.fullMinusNames = fullMinusNames;
    }

    /**
     * Reads singleRefund, not refundSingle. Pick the pair that matches the field the data was
     * stored in.
     */
    public boolean getSingleRefund() {
        return singleRefund;
    }

    public void setSingleRefund(boolean singleRefund) {
        this.singleRefund = singleRefund;
    }


    public String getOid() {
        return oid;
    }

    public void setOid(String oid) {
        this.oid = oid;
    }

    // 所有商品的退款状态都是 7 或 10 时返回 5，否则返回原订单状态
    public int getOrderState() {
        // The list must be set before this is called. A null list throws NullPointerException; an
        // item with a null refundState counts as not refunded. An empty list returns 5, as if
        // everything were refunded.
        for (int i = 0; i < orderDetailList.size(); i++) {
          // Each item's refund state is compared as text. Items "7" and "10" pass on to the next
          // item; "7" followed by "3" makes the check fail at the second item. Example: states
          // ["10", "7"] give 5. States ["7", "3"] give the stored orderState.
          if (!"7".equals(orderDetailList.get(i).getRefundState()) && !"10".equals(orderDetailList.get(i).getRefundState())) {
            // Returns at the first item that fails the check, so the items after it are never
            // read.
            return orderState;
          }
        }
        // Because of this override, getOrderState can differ from what setOrderState stored.
        return OrderListBean.WAITREFUND;
    }

    public void setOrderState(int orderState) {
        this.orderState = orderState;
    }

    public String getPostage() {
        return postage;
    }

    public void setPostage(String postage) {
        this.postage = postage;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getStateFlag() {
        return stateFlag;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getReturnIntegral() {
        return returnIntegral;
    }

    public void setReturnIntegral(String returnIntegral) {
        this.returnIntegral = returnIntegral;
    }

    public String getFreight() {
        return freight;
    }

    public void setFreight(String freight) {
        this.freight = freight;
    }

    public String getFullMinus() {
        return fullMinus;
    }

    public void setFullMinus(String fullMinus) {
        this.fullMinus = fullMinus;
    }

    public String getCouponName() {
        return couponName;
    }

    public void setCouponName(String couponName) {
        this.couponName = couponName;
    }

    public String getFavorable() {
        return favorable;
    }

    public void setFavorable(String favorable) {
        this.favorable = favorable;
    }

    public String getLevelDiscountMoney() {
        return levelDiscountMoney;
    }

    public void setLevelDiscountMoney(String levelDiscountMoney) {
        this.levelDiscountMoney = levelDiscountMoney;
    }

    public String getLevelDiscount() {
        return levelDiscount;
    }

    public void setLevelDiscount(String levelDiscount) {
        this.levelDiscount = levelDiscount;
    }

    public String getUsedIntegral() {
        return usedIntegral;
    }

    public void setUsedIntegral(String usedIntegral) {
        this.usedIntegral = usedIntegral;
    }

    public String getIntegralMoney() {
        return integralMoney;
    }

    public void setIntegralMoney(String integralMoney) {
        this.integralMoney = integralMoney;
    }

    public String getIntegralRate() {
        return integralRate;
    }

    public void setIntegralRate(String integralRate) {
        this.integralRate = integralRate;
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

    public String getCancelInfo() {
        return cancelInfo;
    }

    public void setCancelInfo(String cancelInfo) {
        this.cancelInfo = cancelInfo;
    }

    public String getDeliveryTime() {
        return deliveryTime;
    }

    public void setDeliveryTime(String deliveryTime) {
        this.deliveryTime = deliveryTime;
    }

    public String getSuccessTime() {
        return successTime;
    }

    public void setSuccessTime(String successTime) {
        this.successTime = successTime;
    }

    /**
     * Returns the stored list itself. Items a caller adds or changes in it are seen by later
     * getOrderState calls.
     */
    public ArrayList<OrderListBean.OrderDetailListEntity> getOrderDetailList() {
        return orderDetailList;
    }

    /**
     * Stores the caller's list reference as is. Later changes the caller makes to that list show
     * through this bean.
     */
    public void setOrderDetailList(ArrayList<OrderListBean.OrderDetailListEntity> orderDetailList) {
        this.orderDetailList = orderDetailList;
    }

}
