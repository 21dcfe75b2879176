/*
 * The reply's payload is one level deeper than the BaseEntity fields: data holds a nested object
 * whose only field is the order number, and data stays null until it is set.
 */
package com.SelmeLix.zhutaishi.checkTest.entity;

import com.SelmeLix.zhutaishi.base.BaseEntity;

/**
 * 提交订单（app_api/order/v2/createOrder）的返回：订单号
 */
public class OrderSubmitReturnEntity extends BaseEntity {
    private OrderSubmitSucceed data;

    public OrderSubmitSucceed getData() {
        return data;
    }

    public void setData(OrderSubmitSucceed data) {
        this.data = data;
    }

    /**
     * Static, so it can be created without an enclosing OrderSubmitReturnEntity instance.
     */
    public static class OrderSubmitSucceed {
        private String orderNo;

        public String getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }
    }
}
