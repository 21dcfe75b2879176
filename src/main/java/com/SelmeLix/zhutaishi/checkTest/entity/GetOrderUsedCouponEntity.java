/*
 * Holds the reply listing coupons for an order: data carries one use-area text shared by all
 * coupons, plus the coupon list. OrderCouponAdapter shows each OrderCouponEntity and changes its
 * couponNum as the user picks, so the same objects hold the choice afterwards.
 */
package com.SelmeLix.zhutaishi.checkTest.entity;

import com.SelmeLix.zhutaishi.base.BaseEntity;

import java.util.ArrayList;

/**
 * 订单中可用的优惠券（app_api/coupon/v2/myCouponsV2）：使用范围和各种优惠券
 */
public class GetOrderUsedCouponEntity extends BaseEntity {
    private OrderUsedCouponData data;

    public OrderUsedCouponData getData() {
        return data;
    }

    public void setData(OrderUsedCouponData data) {
        this.data = data;
    }

    public static class OrderUsedCouponData {
        /**
         * Shown on every coupon row; empty leaves that line blank.
         */
        private String couponUseArea;
        private ArrayList<OrderCouponEntity> coupons;

        public String getCouponUseArea() {
            return couponUseArea;
        }

        public void setCouponUseArea(String couponUseArea) {
            this.couponUseArea = couponUseArea;
        }

        public ArrayList<OrderCouponEntity> getCoupons() {
            return coupons;
        }

        public void setCoupons(ArrayList<OrderCouponEntity> coupons) {
            this.coupons = coupons;
        }
    }

    /**
     * 一种优惠券：面额、满多少可用、持有张数；couponNum 是本单选用的张数
     */
    public static class OrderCouponEntity {
        private String versionCode;
        private double couponAmount;
        /**
         * The order total needed before the coupon applies, shown with two decimals in the row's
         * condition text.
         */
        private double couponEnoughMoney;
        /**
         * How many of this coupon are held; it is the upper bound for couponNum.
         */
        private int couponCount;
        /**
         * Stays 0 unless the reply or a button sets it; the minus and plus buttons keep it within
         * 0 to couponCount.
         */
        private int couponNum;
        private String couponEndTime;

        public String getVersionCode() {
            return versionCode;
        }

        public void setVersionCode(String versionCode) {
            this.versionCode = versionCode;
        }

        public double getCouponAmount() {
            return couponAmount;
        }

        public void setCouponAmount(double couponAmount) {
            this.couponAmount = couponAmount;
        }

        public double getCouponEnoughMoney() {
            return couponEnoughMoney;
        }

        public void setCouponEnoughMoney(double couponEnoughMoney) {
            this.couponEnoughMoney = couponEnoughMoney;
        }

        public int getCouponCount() {
            return couponCount;
        }

        public void setCouponCount(int couponCount) {
            this.couponCount = couponCount;
        }

        public int getCouponNum() {
            return couponNum;
        }

        public void setCouponNum(int couponNum) {
            this.couponNum = couponNum;
        }

        public String getCouponEndTime() {
            return couponEndTime;
        }

        public void setCouponEndTime(String couponEndTime) {
            this.couponEndTime = couponEndTime;
        }
    }
}
