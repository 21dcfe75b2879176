/*
 * Hands the data of an OrdersPayEntity response to OrderActivity.launchWxPay to start the WeChat
 * payment; a null response returns at once, leaving activity state unchanged and opening no
 * payment.
 */
package com.SelmeLix.zhutaishi.checkTest.activity;

import com.SelmeLix.zhutaishi.common.net.ResponseListener;
import com.SelmeLix.zhutaishi.wxapi.OrdersPayEntity;

class OrdersPayCallback implements ResponseListener {
    final OrderActivity activity;

    OrdersPayCallback(OrderActivity activity2) {
        this.activity = activity2;
    }

    public void onResponse(Object responseEntity) {
        if (responseEntity == null) return;
        OrdersPayEntity ordersPayEntity = (OrdersPayEntity) responseEntity;
        if (ordersPayEntity != null) {
            this.activity.launchWxPay(ordersPayEntity.getData());
        }
    }
}
