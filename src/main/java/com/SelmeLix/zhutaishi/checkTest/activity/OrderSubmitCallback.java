/*
 * Handles the order submit response: code "0" opens OrderResultActivity with the order number, pay
 * type and final price, then finishes OrderActivity; another code or a null response makes the
 * submit button clickable and sets paymentEnabled again so the user can retry.
 */
package com.SelmeLix.zhutaishi.checkTest.activity;

import android.content.Intent;

import com.SelmeLix.zhutaishi.checkTest.entity.OrderSubmitReturnEntity;
import com.SelmeLix.zhutaishi.common.net.ResponseListener;

class OrderSubmitCallback implements ResponseListener {
    final OrderActivity activity;

    OrderSubmitCallback(OrderActivity activity2) {
        this.activity = activity2;
    }

    public void onResponse(Object responseEntity) {
        OrderSubmitReturnEntity entity = (OrderSubmitReturnEntity) responseEntity;
        if (entity != null) {
            if ("0".equals(entity.getCode())) {
                OrderSubmitReturnEntity.OrderSubmitSucceed data = entity.getData();
                this.activity.intent = new Intent(this.activity.context, OrderResultActivity.class);
                this.activity.intent.putExtra("orderNo", data.getOrderNo());
                // payType goes as text, so 3 becomes "3", while priceSumReal carries priceFinal as
                // a float.
                this.activity.intent.putExtra("payType", this.activity.payType + "");
                this.activity.intent.putExtra("priceSumReal", this.activity.priceFinal);
                this.activity.startActivity(this.activity.intent);
                this.activity.finish();
                return;
            }
            this.activity.submitButton.setClickable(true);
            this.activity.paymentEnabled = true;
            return;
        }
        this.activity.submitButton.setClickable(true);
        this.activity.paymentEnabled = true;
    }
}
