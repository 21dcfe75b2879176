/*
 * Handles the pay state query: on code "0" it stores the returned data in wxPayData, and after any
 * response, null or not, it calls submitOrder, so the order goes out whether or not the state was
 * read.
 */
package com.SelmeLix.zhutaishi.checkTest.activity;

import com.SelmeLix.zhutaishi.checkTest.entity.QueryWeiXinPayStateEntity;
import com.SelmeLix.zhutaishi.common.net.ResponseListener;

class PayStateQueryCallback implements ResponseListener {
    final OrderActivity activity;

    PayStateQueryCallback(OrderActivity activity2) {
        this.activity = activity2;
    }

    public void onResponse(Object responseEntity) {
        QueryWeiXinPayStateEntity entity = (QueryWeiXinPayStateEntity) responseEntity;
        if (entity != null) {
            if ("0".equals(entity.getCode())) {
                this.activity.wxPayData = entity.getData();
            }
            this.activity.submitOrder();
            return;
        }
        this.activity.submitOrder();
    }
}
