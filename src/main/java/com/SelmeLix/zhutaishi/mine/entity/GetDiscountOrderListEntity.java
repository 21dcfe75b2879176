/*
 * Holds one page of the discountable-order reply: the page's orders in data and the number of
 * pages in totalPages, both untouched until set. Each DiscountOrderInfo mixes server fields with a
 * local checked flag, so the same objects can back a list the user picks from.
 */
package com.SelmeLix.zhutaishi.mine.entity;

import com.SelmeLix.zhutaishi.base.BaseEntity;

import java.util.ArrayList;

/**
 * 可加折扣的订单（app_api/coupon/v2/getDiscountOrderlist），按页
 */
public class GetDiscountOrderListEntity extends BaseEntity {
    private ArrayList<DiscountOrderInfo> data;
    /**
     * A count of pages, not of orders; it is 0 until set.
     */
    private int totalPages;

    public ArrayList<DiscountOrderInfo> getData() {
        return data;
    }

    public void setData(ArrayList<DiscountOrderInfo> data) {
        this.data = data;
    }

    public int getTotalPages() {
        return totalPages;
    }

    public void setTotalPages(int totalPages) {
        this.totalPages = totalPages;
    }

    /**
     * 一个待支付的检测订单：订单号、养殖户、总价；orderCheckStatus 为 "1" 时已选好折扣
     * （discountType、discountAmountStr、customCoding 折扣率）；checked 只在本地使用
     */
    public static class DiscountOrderInfo {
        private String id;
        private String orderNo;
        private String userName;
        private String userMobile;
        /**
         * Total price as a double, so binary rounding shows in sums, for example 0.1 + 0.2 gives
         * 0.30000000000000004, and display needs rounding.
         */
        private double priceTotal;
        /**
         * Kept as text, so a test for "1" must compare strings; it is null until set.
         */
        private String orderCheckStatus;
        private String discountType;
        /**
         * Amount as text, held apart from the numeric rate in customCoding; each has its own
         * setter, so changing a chosen discount means setting both.
         */
        private String discountAmountStr;
        /**
         * Rate as a float, 0.0 until set; it is the same type as the rate in
         * GetDiscountListEntity.DiscountEntity, so a picked choice's rate can be stored here
         * without conversion.
         */
        private float customCoding;
        /**
         * Local selection state, false on every newly built item; the setter only stores it, so
         * clearing all selections means visiting each item.
         */
        private boolean checked;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getUserMobile() {
            return userMobile;
        }

        public void setUserMobile(String userMobile) {
            this.userMobile = userMobile;
        }

        public double getPriceTotal() {
            return priceTotal;
        }

        public void setPriceTotal(double priceTotal) {
            this.priceTotal = priceTotal;
        }

        public String getOrderCheckStatus() {
            return orderCheckStatus;
        }

        public void setOrderCheckStatus(String orderCheckStatus) {
            this.orderCheckStatus = orderCheckStatus;
        }

        public String getDiscountType() {
            return discountType;
        }

        public void setDiscountType(String discountType) {
            this.discountType = discountType;
        }

        public String getDiscountAmountStr() {
            return discountAmountStr;
        }

        public void setDiscountAmountStr(String discountAmountStr) {
            this.discountAmountStr = discountAmountStr;
        }

        public float getCustomCoding() {
            return customCoding;
        }

        public void setCustomCoding(float customCoding) {
            this.customCoding = customCoding;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }
}
