/*
 * Models a shopping cart as a total price plus a list of cart lines. Each line carries product and
 * stock ids, a name, an image, spec text, a quantity, current and original prices, a selected flag
 * and an invalid flag. Every accessor reads or writes one field, and the total is stored rather
 * than summed from the lines, so it changes only through setTotalPrice.
 */
package com.welmenix.fumamall.bean.response;

import java.util.List;

public class ShoppingCartBean {
    /**
     * totalPrice : 100.00 起
     * commodityList : [{"commodityId":"27726161612","selected":"0","shoppingCartId":"1","inventoryId":"1231826162","commodityName":"商品名称","inventory":"42242","previewUrl":"主图1.png","specInfo":"0","quantity":"1","currentPrice":"11","originalPrice":"22"},{"commodityId":"27726161612","selected":"1","shoppingCartId":"1","inventoryId":"1231826162","commodityName":"商品名称2","inventory":"42242","previewUrl":"主图1.png","specInfo":"0","quantity":"1","currentPrice":"11","originalPrice":"22"}]
     */

    private double totalPrice;
    /**
     * Null until set; iterate it only after a null check.
     */
    private List<CommodityListEntity> commodityList;

    /**
     * Returns the stored double; nothing here recomputes it from quantity times currentPrice when
     * lines are selected, added or removed.
     */
    public double getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(double totalPrice) {
        this.totalPrice = totalPrice;
    }

    public List<CommodityListEntity> getCommodityList() {
        return commodityList;
    }

    public void setCommodityList(List<CommodityListEntity> commodityList) {
        this.commodityList = commodityList;
    }

    /**
     * One cart line. setSelected and setQuantity change only this object and leave the cart's
     * totalPrice as it was.
     */
    public static class CommodityListEntity {
        /**
         * invalid is not among the sample keys and defaults to false. Its getter is named
         * getInvalid rather than isInvalid, and JavaBeans accepts either form for a boolean
         * property named invalid.
         */
        private boolean invalid;

        /**
         * commodityId : 27726161612
         * selected : 0
         * shoppingCartId : 1
         * inventoryId : 1231826162
         * commodityName : 商品名称
         * inventory : 42242
         * previewUrl : 主图1.png
         * specInfo : 0
         * quantity : 1
         * currentPrice : 11
         * originalPrice : 22
         */

        private String commodityId;
        /**
         * selected defaults to false, so a line is unselected until this value is set to true.
         */
        private boolean selected;
        private String shoppingCartId;
        /**
         * inventoryId is an int, while commodityId and shoppingCartId are strings. The sample's
         * 1231826162 fits within the int limit of 2147483647, but the sample commodityId
         * 27726161612 would exceed it.
         */
        private int inventoryId;
        private String commodityName;
        private String inventory;
        private String previewUrl;
        private String specInfo;
        /**
         * quantity is an int and inventory is a string, so comparing the two needs a parse of
         * inventory first.
         */
        private int quantity;
        /**
         * Both prices are strings (the sample has "11" and "22"); a line total such as quantity 2
         * times "11" = 22 needs a parse first.
         */
        private String currentPrice;
        private String originalPrice;

        public boolean getInvalid() {
            return invalid;
        }

        public void setInvalid(boolean invalid) {
            this.invalid = invalid;
        }

        public String getCommodityId() {
            return commodityId;
        }

        public void setCommodityId(String commodityId) {
            this.commodityId = commodityId;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public String getShoppingCartId() {
            return shoppingCartId;
        }

        public void setShoppingCartId(String shoppingCartId) {
            this.shoppingCartId = shoppingCartId;
        }

        public int getInventoryId() {
            return inventoryId;
        }

        public void setInventoryId(int inventoryId) {
            this.inventoryId = inventoryId;
        }

        public String getCommodityName() {
            return commodityName;
        }

        public void setCommodityName(String commodityName) {
            this.commodityName = commodityName;
        }

        public String getInventory() {
            return inventory;
        }

        public void setInventory(String inventory) {
            this.inventory = inventory;
        }

        public String getPreviewUrl() {
            return previewUrl;
        }

        public void setPreviewUrl(String previewUrl) {
            this.previewUrl = previewUrl;
        }

        public String getSpecInfo() {
            return specInfo;
        }

        public void setSpecInfo(String specInfo) {
            this.specInfo = specInfo;
        }

        public int getQuantity() {
            return quantity;
        }

        public void setQuantity(int quantity) {
            this.quantity = quantity;
        }

        public String getCurrentPrice() {
            return currentPrice;
        }

        public void setCurrentPrice(String currentPrice) {
            this.currentPrice = currentPrice;
        }

        public String getOriginalPrice() {
            return originalPrice;
        }

        public void setOriginalPrice(String originalPrice) {
            this.originalPrice = originalPrice;
        }
    }
}
