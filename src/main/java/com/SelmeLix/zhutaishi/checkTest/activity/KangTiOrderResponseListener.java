/*
 * Handles the order request result. Code "0" opens OrderActivity carrying instId, test type "kt"
 * and the activity's totalPrice. Any other code toasts the server message. Both branches make
 * submitButton clickable again.
 */
package com.SelmeLix.zhutaishi.checkTest.activity;

import android.content.Intent;

import com.SelmeLix.zhutaishi.base.BaseEntity;
import com.SelmeLix.zhutaishi.common.net.ResponseListener;
import com.SelmeLix.zhutaishi.common.utils.ToastUtils;

class KangTiOrderResponseListener implements ResponseListener {
    final NumForKangTiActivity activity;

    KangTiOrderResponseListener(NumForKangTiActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object result) {
        // A null result returns without navigating and without touching the button.
        if (result != null) {
            BaseEntity entity = (BaseEntity) result;
            if ("0".equals(entity.getCode())) {
                Intent orderIntent = new Intent(activity.context, OrderActivity.class);
                orderIntent.putExtra("instId", activity.instId);
                orderIntent.putExtra("testType", "kt");
                orderIntent.putExtra("priceSumOrder", activity.totalPrice);
                activity.startActivity(orderIntent);
                activity.submitButton.setClickable(true);
            } else {
                ToastUtils.show(activity.context, entity.getMsg());
                activity.submitButton.setClickable(true);
            }
        }
    }
}
