/*
 * BaseEntity supplies the reply's code and message, and data holds the coupon rows. There are only
 * getters and setters, with no checks.
 */
package com.SelmeLix.zhutaishi.mine.entity;

import com.SelmeLix.zhutaishi.base.BaseEntity;

import java.util.ArrayList;

/**
 * 我的优惠券（app_api/coupon/v1/myCoupons）；发放情况（getFarmerCouponByStatus）的每一行也用 CouponEntity
 */
public class CouponListForMineEntity extends BaseEntity {
    /**
     * Null until set, so callers must check it before iterating.
     */
    private ArrayList<CouponEntity> data;

    public ArrayList<CouponEntity> getData() {
        return data;
    }

    public void setData(ArrayList<CouponEntity> data) {
        this.data = data;
    }

    /**
     * 一种优惠券：类型（1 满减 2 现金 3 折扣）、面额、说明、张数、有效期；发放情况中还有养殖户和他已使用、已过期的张数
     */
    public static class CouponEntity {
        /**
         * The type is held as a String, so codes are compared as text such as "1", not as numbers.
         */
        private String couponType;
        /**
         * The amount is text, so any calculation needs parsing first.
         */
        private String couponAmount;
        private String couponDesc;
        /**
         * An int that was never set reads as 0.
         */
        private int count;
        /**
         * The dates are plain strings with no parsing or format check here.
         */
        private String couponStartDate;
        private String couponEndDate;
        /**
         * These four fields stay null or 0 when not set, which lets one class serve both lists.
         */
        private String userId;
        private String userName;
        /**
         * usedCount and expiredCount are independent ints, and nothing here relates them to count
         * or keeps them within it.
         */
        private int usedCount;
        private int expiredCount;

        public String getCouponType() {
            return couponType;
        }

        public void setCouponType(String couponType) {
            this.couponType = couponType;
        }

        public String getCouponAmount() {
            return couponAmount;
        }

        public void setCouponAmount(String couponAmount) {
            this.couponAmount = couponAmount;
        }

        public String getCouponDesc() {
            return couponDesc;
        }

        public void setCouponDesc(String couponDesc) {
            this.couponDesc = couponDesc;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public String getCouponStartDate() {
            return couponStartDate;
        }

        public void setCouponStartDate(String couponStartDate) {
            this.couponStartDate = couponStartDate;
        }

        public String getCouponEndDate() {
            return couponEndDate;
        }

        public void setCouponEndDate(String couponEndDate) {
            this.couponEndDate = couponEndDate;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public int getUsedCount() {
            return usedCount;
        }

        public void setUsedCount(int usedCount) {
            this.usedCount = usedCount;
        }

        public int getExpiredCount() {
            return expiredCount;
        }

        public void setExpiredCount(int expiredCount) {
            this.expiredCount = expiredCount;
        }
    }
}
