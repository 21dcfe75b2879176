/*
 * Wraps the discount choices reply: data holds the choices in the order given and stays null until
 * set, so check it before listing names.
 */
package com.SelmeLix.zhutaishi.mine.entity;

import com.SelmeLix.zhutaishi.base.BaseEntity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 可选的折扣（app_api/coupon/v2/getDisCountCouponList）
 */
public class GetDiscountListEntity extends BaseEntity {
    private ArrayList<DiscountEntity> data;

    public ArrayList<DiscountEntity> getData() {
        return data;
    }

    public void setData(ArrayList<DiscountEntity> data) {
        this.data = data;
    }

    /**
     * 一种折扣：名称（如“8折”）和折扣率（0.8）
     */
    public static class DiscountEntity implements Serializable {
        private String itemName;
        /**
         * A float, so a rate of 0.8 is held as about 0.8000000119, not exactly 0.8.
         */
        private float discount;

        public String getItemName() {
            return itemName;
        }

        public void setItemName(String itemName) {
            this.itemName = itemName;
        }

        public float getDiscount() {
            return discount;
        }

        public void setDiscount(float discount) {
            this.discount = discount;
        }
    }
}
