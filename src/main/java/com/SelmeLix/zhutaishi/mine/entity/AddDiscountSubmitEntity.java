/*
 * A plain holder with one getter and setter per field and no checks. Unset strings stay null and
 * unset doubles stay 0.0.
 */
package com.SelmeLix.zhutaishi.mine.entity;

/**
 * 为一个订单选定的折扣（createRedisOrderCheckStatus 的 checkStatus 数组的一项）
 */
public class AddDiscountSubmitEntity {
    private String orderCheckStatus;
    private String orderNo;
    private String discountType;
    /**
     * Both amounts are doubles, unlike the DiscountOrderInfo rows, which take the rate through
     * setCustomCoding as a float and the amount through setDiscountAmountStr as a formatted
     * string.
     */
    private double discountAmount;
    private double customCodingDouble;

    public String getOrderCheckStatus() {
        return orderCheckStatus;
    }

    public void setOrderCheckStatus(String orderCheckStatus) {
        this.orderCheckStatus = orderCheckStatus;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getDiscountType() {
        return discountType;
    }

    public void setDiscountType(String discountType) {
        this.discountType = discountType;
    }

    public double getDiscountAmount() {
        return discountAmount;
    }

    public void setDiscountAmount(double discountAmount) {
        this.discountAmount = discountAmount;
    }

    public double getCustomCodingDouble() {
        return customCodingDouble;
    }

    public void setCustomCodingDouble(double customCodingDouble) {
        this.customCodingDouble = customCodingDouble;
    }
}
