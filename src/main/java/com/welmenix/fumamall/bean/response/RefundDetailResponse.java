/*
 * Holds one refund's details for an order as plain fields with matching getters and setters, plus
 * a list of refund history records. Nothing here is computed or checked; each accessor reads or
 * writes a single field, so callers parse the string amounts and flags themselves. Each
 * RefundRecordListEntity reports its typeFlag as its item type, which lets a multi-type list
 * adapter choose a layout for each history record.
 */
package com.welmenix.fumamall.bean.response;

import com.welmenix.fumamall.bean.PhotoBean;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

public class RefundDetailResponse {
    /**
     * refundAllow : 1
     * lastRefundRecordState : 1
     * refundAgain : 1
     * refundPrice : 10.00
     * orderId : 9218748271
     * refundInfo : dsfdsfsd
     * refundType : 1
     * refundCause : 1
     * cargoType : 1
     * orderDetailId : 1
     * picUrlList : ["","",""]
     */

    private String refundAllow;
    /**
     * Held as an int, unlike the string flags around it, so an absent value reads as 0 rather than
     * null.
     */
    private int lastRefundRecordState;
    private String refundAgain;
    /**
     * Not among the sample keys above; it stays null until setOid runs.
     */
    private String oid;
    /**
     * A decimal string such as "10.00"; convert it before any arithmetic, because no method here
     * does.
     */
    private String refundPrice;
    private String orderId;
    private String refundInfo;
    /**
     * An int like lastRefundRecordState, while refundCause and cargoType remain strings.
     */
    private int refundType;
    private String refundCause;
    private String cargoType;
    private String orderDetailId;
    /**
     * Absent from the sample keys; null until set.
     */
    private String serviceTel;
    /**
     * This list, the record list and the photo list all start null, so iterate them only after a
     * null check or after their setter has run.
     */
    private List<OrderListBean.OrderDetailListEntity> orderDetailList;
    private List<RefundRecordListEntity> refundRecordList;
    /**
     * Declared as ArrayList rather than List, so setPicUrlList accepts only an ArrayList.
     */
    private ArrayList<PhotoBean> picList;

    public String getRefundAllow() {
        return refundAllow;
    }

    public void setRefundAllow(String refundAllow) {
        this.refundAllow = refundAllow;
    }

    public int getLastRefundRecordState() {
        return lastRefundRecordState;
    }

    public void setLastRefundRecordState(int lastRefundRecordState) {
        this.lastRefundRecordState = lastRefundRecordState;
    }

    public String getRefundAgain() {
        return refundAgain;
    }

    public void setRefundAgain(String refundAgain) {
        this.refundAgain = refundAgain;
    }

    public String getOid() {
        return oid;
    }

    public void setOid(String oid) {
        this.oid = oid;
    }

    public String getRefundPrice() {
        return refundPrice;
    }

    public void setRefundPrice(String refundPrice) {
        this.refundPrice = refundPrice;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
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

    public int getRefundType() {
        return refundType;
    }

    public void setRefundType(int refundType) {
        this.refundType = refundType;
    }

    public String getCargoType() {
        return cargoType;
    }

    public void setCargoType(String cargoType) {
        this.cargoType = cargoType;
    }

    public String getOrderDetailId() {
        return orderDetailId;
    }

    public void setOrderDetailId(String orderDetailId) {
        this.orderDetailId = orderDetailId;
    }

    public String getServiceTel() {
        return serviceTel;
    }

    public void setServiceTel(String serviceTel) {
        this.serviceTel = serviceTel;
    }

    /**
     * The accessor is named picUrlList, matching the sample key, but it reads the field picList;
     * anything that maps data by field name rather than through these accessors sees picList
     * instead.
     */
    public ArrayList<PhotoBean> getPicUrlList() {
        return picList;
    }

    public void setPicUrlList(ArrayList<PhotoBean> picList) {
        this.picList = picList;
    }

    public List<OrderListBean.OrderDetailListEntity> getOrderDetailList() {
        return orderDetailList;
    }

    public void setOrderDetailList(List<OrderListBean.OrderDetailListEntity> orderDetailList) {
        this.orderDetailList = orderDetailList;
    }

    public List<RefundRecordListEntity> getRefundRecordList() {
        return refundRecordList;
    }

    public void setRefundRecordList(List<RefundRecordListEntity> refundRecordList) {
        this.refundRecordList = refundRecordList;
    }

    /**
     * One entry in the refund history. Implementing MultiItemEntity from
     * BaseRecyclerViewAdapterHelper lets its multi-type adapter call getItemType on each row to
     * pick that row's layout.
     */
    public static class RefundRecordListEntity implements MultiItemEntity {
        /**
         * Eleven named typeFlag values, 1 through 11. Because getItemType returns typeFlag
         * unchanged, these are the item types a layout can be registered for; a record whose
         * typeFlag is 0 (the int default when unset) or above 11 matches none of them.
         */
        public static final int APPLY = 1;
        public static final int REFUSE = 2;
        public static final int APPLYAGAIN = 3;
        public static final int MODIFY = 4;
        public static final int REFUSEAGAIN = 5;
        public static final int AGREERETURNGOODS = 6;
        public static final int AGREERETURNPRICE = 7;
        public static final int RETURN = 8;
        public static final int FREIGHT = 9;
        public static final int SUCCESS = 10;
        public static final int CANCEL = 11;

        /**
         * oid : 828280
         * refundId : 1
         * typeFlag : 9
         * refundInfo : djkahjkfk
         * expressName : dfdsfsdf
         * expressNo : 28748738923
         * expressCode : dfdf
         */

        private int oid;
        /**
         * oid and refundId are ints here, whereas the outer response keeps its oid as a string.
         */
        private int refundId;
        /**
         * disposeTime and title are not among the sample keys; both stay null until set.
         */
        private String disposeTime;
        private int typeFlag;
        private String refundInfo;
        private String expressName;
        private String expressNo;
        private String expressCode;
        private String title;

        /**
         * Returns typeFlag directly, so calling setTypeFlag changes the layout the adapter picks
         * for this record; for example, typeFlag 9 equals FREIGHT.
         */
        @Override
        public int getItemType() {
            return typeFlag;
        }

        public int getOid() {
            return oid;
        }

        public void setOid(int oid) {
            this.oid = oid;
        }

        public int getRefundId() {
            return refundId;
        }

        public void setRefundId(int refundId) {
            this.refundId = refundId;
        }

        public String getDisposeTime() {
            return disposeTime;
        }

        public void setDisposeTime(String disposeTime) {
            this.disposeTime = disposeTime;
        }

        public int getTypeFlag() {
            return typeFlag;
        }

        public void setTypeFlag(int typeFlag) {
            this.typeFlag = typeFlag;
        }

        public String getRefundInfo() {
            return refundInfo;
        }

        public void setRefundInfo(String refundInfo) {
            this.refundInfo = refundInfo;
        }

        public String getExpressName() {
            return expressName;
        }

        public void setExpressName(String expressName) {
            this.expressName = expressName;
        }

        public String getExpressNo() {
            return expressNo;
        }

        public void setExpressNo(String expressNo) {
            this.expressNo = expressNo;
        }

        public String getExpressCode() {
            return expressCode;
        }

        public void setExpressCode(String expressCode) {
            this.expressCode = expressCode;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
