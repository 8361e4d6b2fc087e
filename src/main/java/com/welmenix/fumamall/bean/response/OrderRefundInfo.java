/*
 * Carries refund data for an order: a nested RefundViewEntity and the string upToRefund, plus
 * postage and the order's line items. RefundViewEntity holds the refund cause, info, price, type,
 * cargo type, linked order and line ids, and pictures. The line items reuse
 * OrderListBean.OrderDetailListEntity. Every member is a plain field accessor, with no computation
 * or checks.
 */
package com.welmenix.fumamall.bean.response;

import com.welmenix.fumamall.bean.PhotoBean;

import java.util.List;

public class OrderRefundInfo {
    private RefundViewEntity refundView;
    /**
     * Stored as a string and never compared with refundView's refundPrice. Any limit check against
     * it happens outside this class.
     */
    private String upToRefund;

    public RefundViewEntity getRefundView() {
        return refundView;
    }

    public void setRefundView(RefundViewEntity refundView) {
        this.refundView = refundView;
    }

    public String getUpToRefund() {
        return upToRefund;
    }

    public void setUpToRefund(String upToRefund) {
        this.upToRefund = upToRefund;
    }

    public static class RefundViewEntity {

        private String oid;
        private String refundCause;
        private String refundInfo;
        private String refundPrice;
        private String refundType;
        private String cargoType;
        private String orderId;
        /**
         * orderId and orderDetailId are kept as given. Nothing checks them against oid or against
         * the line items in the outer class.
         */
        private String orderDetailId;

        public String getOid() {
            return oid;
        }

        public void setOid(String oid) {
            this.oid = oid;
        }

        public String getRefundCause() {
            return refundCause;
        }

        public void setRefundCause(String refundCause) {
            this.refundCause = refundCause;
        }

        public String getRefundInfo() {
            return refundInfo;
        }

        public void setRefundInfo(String refundInfo) {
            this.refundInfo = refundInfo;
        }

        public String getRefundPrice() {
            return refundPrice;
        }

        public void setRefundPrice(String refundPrice) {
            this.refundPrice = refundPrice;
        }

        public String getRefundType() {
            return refundType;
        }

        public void setRefundType(String refundType) {
            this.refundType = refundType;
        }

        public String getCargoType() {
            return cargoType;
        }

        public void setCargoType(String cargoType) {
            this.cargoType = cargoType;
        }

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public String getOrderDetailId() {
            return orderDetailId;
        }

        public void setOrderDetailId(String orderDetailId) {
            this.orderDetailId = orderDetailId;
        }

        public List<PhotoBean> getPicList() {
            return picList;
        }

        public void setPicList(List<PhotoBean> picList) {
            this.picList = picList;
        }

        /**
         * Declared after its accessors, which Java allows. It uses the same PhotoBean type as the
         * line items' photo lists.
         */
        private List<PhotoBean> picList;
    }

    private String postage;
    /**
     * Typed as List here rather than ArrayList, so any List implementation can be set.
     */
    private List<OrderListBean.OrderDetailListEntity> orderDetailList;


    public String getPostage() {
        return postage;
    }

    public void setPostage(String postage) {
        this.postage = postage;
    }


    public List<OrderListBean.OrderDetailListEntity> getOrderDetailList() {
        return orderDetailList;
    }

    public void setOrderDetailList(List<OrderListBean.OrderDetailListEntity> orderDetailList) {
        this.orderDetailList = orderDetailList;
    }

}
