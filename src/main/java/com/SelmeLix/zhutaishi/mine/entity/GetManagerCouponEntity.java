/*
 * Holds the salesman's coupon batches in data, each giving face value, spend threshold, allotment,
 * issued count and validity dates, plus two local counters. The server fields come with the reply;
 * usableNumber and sendingNum start at 0 and change only through their setters.
 */
package com.SelmeLix.zhutaishi.mine.entity;

import com.SelmeLix.zhutaishi.base.BaseEntity;

import java.util.ArrayList;

/**
 * 业务员持有的优惠券（app_api/coupon/v1/getSalemanCoupons）
 */
public class GetManagerCouponEntity extends BaseEntity {
    private ArrayList<ManagerCouponEntity> data;

    public ArrayList<ManagerCouponEntity> getData() {
        return data;
    }

    public void setData(ArrayList<ManagerCouponEntity> data) {
        this.data = data;
    }

    /**
     * 业务员的一批优惠券：面额、满多少可用、配给张数、已发出张数、有效期；
     * usableNumber 和 sendingNum（本次要发送的张数）只在本地使用
     */
    public static class ManagerCouponEntity {
        private String versionCode;
        private String couponType;
        /**
         * Face value and threshold below are whole ints, so amounts with cents cannot be held.
         */
        private int amount;
        private int enoughMoney;
        /**
         * If a caller derives what is left as maxNumber minus usedNumber, 50 allotted and 12
         * issued leave 38; nothing here keeps usableNumber in step with these two.
         */
        private int maxNumber;
        private int usedNumber;
        /**
         * Start and end dates are kept as text; no parsing or range check happens here, so
         * comparing with today needs parsing first.
         */
        private String startDate;
        private String endDate;
        private int usableNumber;
        /**
         * Count to send this time, 0 at first; its setter accepts any int, negative or above
         * usableNumber, so limits are up to the caller.
         */
        private int sendingNum;

        public String getVersionCode() {
            return versionCode;
        }

        public void setVersionCode(String versionCode) {
            this.versionCode = versionCode;
        }

        public String getCouponType() {
            return couponType;
        }

        public void setCouponType(String couponType) {
            this.couponType = couponType;
        }

        public int getAmount() {
            return amount;
        }

        public void setAmount(int amount) {
            this.amount = amount;
        }

        public int getEnoughMoney() {
            return enoughMoney;
        }

        public void setEnoughMoney(int enoughMoney) {
            this.enoughMoney = enoughMoney;
        }

        public int getMaxNumber() {
            return maxNumber;
        }

        public void setMaxNumber(int maxNumber) {
            this.maxNumber = maxNumber;
        }

        public int getUsedNumber() {
            return usedNumber;
        }

        public void setUsedNumber(int usedNumber) {
            this.usedNumber = usedNumber;
        }

        public String getStartDate() {
            return startDate;
        }

        public void setStartDate(String startDate) {
            this.startDate = startDate;
        }

        public String getEndDate() {
            return endDate;
        }

        public void setEndDate(String endDate) {
            this.endDate = endDate;
        }

        public int getUsableNumber() {
            return usableNumber;
        }

        public void setUsableNumber(int usableNumber) {
            this.usableNumber = usableNumber;
        }

        public int getSendingNum() {
            return sendingNum;
        }

        public void setSendingNum(int sendingNum) {
            this.sendingNum = sendingNum;
        }
    }
}
