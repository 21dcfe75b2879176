/*
 * On a failed submit request, makes the submit button clickable and sets paymentEnabled again,
 * reopening both the pay button and the pay-result path.
 */
package com.SelmeLix.zhutaishi.checkTest.activity;

import com.SelmeLix.zhutaishi.common.net.ErrorListener;

class OrderSubmitErrorCallback implements ErrorListener {
    final OrderActivity activity;

    OrderSubmitErrorCallback(OrderActivity activity2) {
        this.activity = activity2;
    }

    public void error(String result) {
        this.activity.submitButton.setClickable(true);
        this.activity.paymentEnabled = true;
    }
}
