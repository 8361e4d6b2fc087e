/*
 * Holds the server's answer for an order being confirmed, read through getters, with no setters on
 * the outer class. Totals, freight and discounts are Strings, while per-item amounts arrive as
 * List<Double> and activity ids as List<Integer>. A caller that adds any of these up must parse
 * the Strings first. The nested types split out the full-minus activity titles, one line per stock
 * item, the default address and the invoice. Only InvoiceEntity has a constructor that takes
 * values and is Parcelable, so it is the one part that can be passed between screens.
 */
package com.welmenix.fumamall.bean.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 确认订单：所选商品、收货地址、发票、优惠券、满减、积分、运费和各项金额。
 * 金额都以 String 保存（界面经 CommonUtils.saveDecimal 显示，或作为 String extra 传递）。
 */
public class ConfirmOrderBean {

    /**商品件数*/
    private String amount;
    /**商品总价*/
    private String totalPrice;
    /**实付金额*/
    private String realityPrice;
    /**可参与优惠券减免的金额*/
    private String remessionPrice;
    /**可参与优惠券减免的各商品单价*/
    private List<Double> remessionSinglePriceList;
    /**可用优惠券，没有时可为 null*/
    private List<DiscountResponse> coupons;
    /**已选优惠券的减免金额，未选时为 null*/
    private String couponMinus;
    /**会员折扣*/
    private String discount;
    /**会员折扣金额*/
    private String discountMoney;
    /**可用积分*/
    private String availableIntegral;
    /**积分可抵扣金额*/
    private String integralMoney;
    /**运费，"0.0" 为免邮*/
    private String freight;
    /**满减总金额*/
    private String fullMinus;
    /**
     * Titles of the full-minus activities that apply, kept apart from their combined amount in
     * fullMinus.
     */
    private List<FullMinusActivitysEntity> fullMinusActivitys;
    /**
     * Activity and warehouse ids are Integers here, unlike the String ids used elsewhere in this
     * class.
     */
    private List<Integer> fullMinusActivityIds;
    private List<Integer> postageActivityIds;
    private List<Integer> warehouseIds;
    /**
     * Per-item postage amounts as doubles, kept separate from the String freight field.
     */
    private List<Double> singelPostageList;
    /**不在活动区域内的提示*/
    private List<String> outZoneFullActivityReasonList;
    /**
     * The same kind of messages as the list above, here for the postage activity and for the Skill
     * activity.
     */
    private List<String> outZonePostageActivityReasonList;
    private List<String> outZoneSkillActivityReasonList;
    /**
     * One entry per stock item in the order, each with its own name, spec, quantity and prices.
     */
    private List<InventoryViewListEntity> inventoryViewList;
    /**默认收货地址，没有时为 null*/
    private AddressEntity address;
    /**发票信息，没有时为 null*/
    private InvoiceEntity invoice;

    public String getAmount() {
        return amount;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public String getRealityPrice() {
        return realityPrice;
    }

    public String getRemessionPrice() {
        return remessionPrice;
    }

    public List<Double> getRemessionSinglePriceList() {
        return remessionSinglePriceList;
    }

    public List<DiscountResponse> getCoupons() {
        return coupons;
    }

    /**
     * Returns null until a coupon is chosen, so code that formats this value has to check for null
     * first.
     */
    public String getCouponMinus() {
        return couponMinus;
    }

    public String getDiscount() {
        return discount;
    }

    public String getDiscountMoney() {
        return discountMoney;
    }

    public String getAvailableIntegral() {
        return availableIntegral;
    }

    public String getIntegralMoney() {
        return integralMoney;
    }

    public String getFreight() {
        return freight;
    }

    public String getFullMinus() {
        return fullMinus;
    }

    public List<FullMinusActivitysEntity> getFullMinusActivitys() {
        return fullMinusActivitys;
    }

    public List<Integer> getFullMinusActivityIds() {
        return fullMinusActivityIds;
    }

    public List<Integer> getPostageActivityIds() {
        return postageActivityIds;
    }

    public List<Integer> getWarehouseIds() {
        return warehouseIds;
    }

    public List<Double> getSingelPostageList() {
        return singelPostageList;
    }

    public List<String> getOutZoneFullActivityReasonList() {
        return outZoneFullActivityReasonList;
    }

    public List<String> getOutZonePostageActivityReasonList() {
        return outZonePostageActivityReasonList;
    }

    public List<String> getOutZoneSkillActivityReasonList() {
        return outZoneSkillActivityReasonList;
    }

    public List<InventoryViewListEntity> getInventoryViewList() {
        return inventoryViewList;
    }

    /**
     * Returns null when there is no default address, so callers must check before reading its
     * fields.
     */
    public AddressEntity getAddress() {
        return address;
    }

    public InvoiceEntity getInvoice() {
        return invoice;
    }

    /**
     * 参与的满减活动
     */
    public static class FullMinusActivitysEntity {
        /**
         * Only each activity's title is held; there is no amount or id field.
         */
        private String title;

        public String getTitle() {
            return title;
        }
    }

    /**
     * 订单中的一件商品（一个库存）
     */
    public static class InventoryViewListEntity {
        private String commodityName;
        /**规格*/
        private String inventory;
        /**
         * Quantity and both prices are Strings. For example, a quantity of "2" has to be parsed
         * before it can be multiplied by a price.
         */
        private String quantity;
        private String currentPrice;
        private String originalPrice;
        private String previewUrl;

        public String getCommodityName() {
            return commodityName;
        }

        public String getInventory() {
            return inventory;
        }

        public String getQuantity() {
            return quantity;
        }

        public String getCurrentPrice() {
            return currentPrice;
        }

        public String getOriginalPrice() {
            return originalPrice;
        }

        public String getPreviewUrl() {
            return previewUrl;
        }
    }

    /**
     * 收货地址
     */
    public static class AddressEntity {
        /**
         * The ids here are Strings, while AddressBean.DataEntity keeps cityId as an int, so
         * copying between the two needs a conversion.
         */
        private String oid;
        private String cityId;
        private String provinceName;
        private String cityName;
        private String districtName;
        private String streetAddress;
        private String detailAddress;
        private String consignees;
        private String mobileTel;

        public String getOid() {
            return oid;
        }

        public String getCityId() {
            return cityId;
        }

        public String getProvinceName() {
            return provinceName;
        }

        public String getCityName() {
            return cityName;
        }

        public String getDistrictName() {
            return districtName;
        }

        public String getStreetAddress() {
            return streetAddress;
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
     * 增值税发票信息。发票页以 Parcelable（extra "entity"）交回确认订单页。
     */
    public static class InvoiceEntity implements Parcelable {
        /**单位名称*/
        private String head;
        /**纳税人识别号*/
        private String enterpriseNo;
        /**开户银行*/
        private String openingBank;
        /**银行账户*/
        private String accountNumber;
        /**注册地址*/
        private String detailAddress;
        /**注册电话*/
        private String mobileTel;

        /**
         * Builds an invoice from six Strings, none of which is checked for null or empty.
         */
        public InvoiceEntity(String head, String enterpriseNo, String openingBank, String accountNumber, String detailAddress, String mobileTel) {
            this.head = head;
            this.enterpriseNo = enterpriseNo;
            this.openingBank = openingBank;
            this.accountNumber = accountNumber;
            this.detailAddress = detailAddress;
            this.mobileTel = mobileTel;
        }

        public String getHead() {
            return head;
        }

        public String getEnterpriseNo() {
            return enterpriseNo;
        }

        public String getOpeningBank() {
            return openingBank;
        }

        public String getAccountNumber() {
            return accountNumber;
        }

        public String getDetailAddress() {
            return detailAddress;
        }

        public String getMobileTel() {
            return mobileTel;
        }

        /**
         * No file descriptors are written, so this returns 0.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes the six fields in declaration order, and InvoiceEntity(Parcel) reads them back in
         * that same order. Changing only one side would put values into the wrong fields.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.head);
            dest.writeString(this.enterpriseNo);
            dest.writeString(this.openingBank);
            dest.writeString(this.accountNumber);
            dest.writeString(this.detailAddress);
            dest.writeString(this.mobileTel);
        }

        /**
         * Mirrors writeToParcel with six readString calls in the same order.
         */
        protected InvoiceEntity(Parcel in) {
            this.head = in.readString();
            this.enterpriseNo = in.readString();
            this.openingBank = in.readString();
            this.accountNumber = in.readString();
            this.detailAddress = in.readString();
            this.mobileTel = in.readString();
        }

        /**
         * Android looks up this public static final CREATOR when the invoice comes back in an
         * Intent extra.
         */
        public static final Parcelable.Creator<InvoiceEntity> CREATOR = new Parcelable.Creator<InvoiceEntity>() {
            @Override
            public InvoiceEntity createFromParcel(Parcel source) {
                return new InvoiceEntity(source);
            }

            @Override
            public InvoiceEntity[] newArray(int size) {
                // Returns an array of nulls of the given size.
                return new InvoiceEntity[size];
            }
        };
    }
}
