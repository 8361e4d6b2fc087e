/*
 * Holds one exchange record and its logistics trail as two independent parts: getConvertRecord
 * gives the record, whose string fields are shown as they arrive, and getResult gives the tracking
 * list, whose entries also serve as multi-type list items. The only setter in any of the nested
 * types is setItemType on a tracking entry, so every other value stays as parsed. Either part, or
 * the tracking list itself, is null if the response leaves it out, and none of the getters guard
 * against that.
 */
package com.welmenix.fumamall.bean.response;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * 积分兑换详情：兑换记录（convertRecord）和物流信息（result.data）。
 */
public class ConvertDetailBean {

    private ConvertRecordEntity convertRecord;
    private ResultEntity result;

    public ConvertRecordEntity getConvertRecord() {
        return convertRecord;
    }

    public ResultEntity getResult() {
        return result;
    }

    /**
     * 兑换记录。stateFlag "1" 兑换成功，"2" 审核中，"3" 兑换失败。
     */
    public static class ConvertRecordEntity {
        private String commodityName;
        private String convertTime;
        /**
         * Points spent, kept as text, so a caller has to parse it before doing any arithmetic.
         */
        private String convertIntegral;
        private String previewUrl;
        private String orderNo;
        private String stateFlag;
        private String detailAddress;
        private String consignees;
        private String mobileTel;

        public String getCommodityName() {
            return commodityName;
        }

        public String getConvertTime() {
            return convertTime;
        }

        public String getConvertIntegral() {
            return convertIntegral;
        }

        public String getPreviewUrl() {
            return previewUrl;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public String getStateFlag() {
            return stateFlag;
        }

        public String getDetailAddress() {
            return detailAddress;
        }

        public String getConsignees() {
            return consignees;
        }

        public String getMobileTel() {
            return mobileTel;
        }
    }

    /**
     * 物流跟踪
     */
    public static class ResultEntity {
        private List<DataEntity> data;

        public List<DataEntity> getData() {
            return data;
        }

        /**
         * 一条物流记录。itemType 只在客户端使用：最新一条为 1，其余为 2。
         */
        public static class DataEntity implements MultiItemEntity {
            private String context;
            private String time;
            /**
             * transient keeps this value out of Java serialization. Instances made through the
             * constructor start at 2, so only entries the caller marks with setItemType become 1.
             */
            private transient int itemType = 2;

            public String getContext() {
                return context;
            }

            public String getTime() {
                return time;
            }

            public void setItemType(int itemType) {
                this.itemType = itemType;
            }

            @Override
            public int getItemType() {
                return itemType;
            }
        }
    }
}
