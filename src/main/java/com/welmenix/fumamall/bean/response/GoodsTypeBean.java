/*
 * Describes a product's specifications and its stock so that a chosen set of values can be matched
 * to one inventory entry. The match is made by ids: an InventoryListEntity fits a choice when its
 * specValueIds hold the oid of the ValueListEntity picked in each SpecListEntity. That entry then
 * supplies the price, the stock and the image. Every number arrives as a string.
 */
package com.welmenix.fumamall.bean.response;

import java.util.List;

/**
 * 商品规格：specList 为各规格（如 颜色、尺码）及其可选值，inventoryList 为各规格组合对应的库存项。
 * 每个库存项的 specValueIds 列出它所对应的规格值Id（每个规格一个）。
 */
public class GoodsTypeBean {

    private List<SpecListEntity> specList;
    private List<InventoryListEntity> inventoryList;

    public List<SpecListEntity> getSpecList() {
        return specList;
    }

    public List<InventoryListEntity> getInventoryList() {
        return inventoryList;
    }

    /**
     * 一个规格及其可选值
     */
    public static class SpecListEntity {
        private String oid;
        /**规格名称*/
        private String name;
        private List<ValueListEntity> valueList;

        public String getName() {
            return name;
        }

        public List<ValueListEntity> getValueList() {
            return valueList;
        }

        /**
         * 规格值
         */
        public static class ValueListEntity {
            /**
             * This oid is the id that the entries of specValueIds refer to.
             */
            private String oid;
            private String name;

            public String getOid() {
                return oid;
            }

            public String getName() {
                return name;
            }
        }
    }

    /**
     * 一个库存项（规格组合）
     */
    public static class InventoryListEntity {
        /**库存Id*/
        private String oid;
        /**价格*/
        private String price;
        /**库存数量*/
        private String inventory;
        private String previewUrl;
        /**对应的规格值Id*/
        private List<String> specValueIds;

        public String getOid() {
            return oid;
        }

        /**
         * Price and stock are text, so parse them before comparing or subtracting, and expect a
         * parse failure on empty text.
         */
        public String getPrice() {
            return price;
        }

        public String getInventory() {
            return inventory;
        }

        public String getPreviewUrl() {
            return previewUrl;
        }

        public List<String> getSpecValueIds() {
            return specValueIds;
        }
    }
}
