/*
 * Holds one order's chosen discount for submission as plain fields with getters and setters;
 * nothing is checked or converted, so every value stays exactly as it was set.
 */
package com.SelmeLix.zhutaishi.mine.entity;

/**
 * 提交折扣的一个订单（updateDiscountOrderlist 的 upOrders 数组的一项）
 */
public class DiscountOrderSubmitEntity {
    private String id;
    private String orderNo;
    private String discountType;
    /**
     * Kept as text, unlike customCodingDouble, so whatever the caller sets, null or empty
     * included, is stored unchanged.
     */
    private String discountAmount;
    /**
     * A double that is 0.0 until set; DiscountOrderInfo holds its rate as a float, and a float
     * copied in widens, so 0.8f becomes about 0.800000011920929.
     */
    private double customCodingDouble;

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

    public String getDiscountType() {
        return discountType;
    }

    public void setDiscountType(String discountType) {
        this.discountType = discountType;
    }

    public String getDiscountAmount() {
        return discountAmount;
    }

    public void setDiscountAmount(String discountAmount) {
        this.discountAmount = discountAmount;
    }

    public double getCustomCodingDouble() {
        return customCodingDouble;
    }

    public void setCustomCodingDouble(double customCodingDouble) {
        this.customCodingDouble = customCodingDouble;
    }
}
