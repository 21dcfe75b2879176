/*
 * When the pay state query fails, the order is still submitted through submitOrder, with wxPayData
 * left as it was.
 */
package com.SelmeLix.zhutaishi.checkTest.activity;

import com.SelmeLix.zhutaishi.common.net.ErrorListener;

class PayStateErrorCallback implements ErrorListener {
    final OrderActivity activity;

    PayStateErrorCallback(OrderActivity activity2) {
        this.activity = activity2;
    }

    public void error(String result) {
        this.activity.submitOrder();
    }
}
