/*
 * Handles the order request result for NumForKYActivity. Code "0" opens OrderActivity with instId,
 * test type "ky" and the activity's totalPrice. Any other code toasts the server message. Both
 * branches make submitButton clickable again, while a null result returns without touching it.
 */
package com.SelmeLix.zhutaishi.checkTest.activity;

import android.content.Intent;

import com.SelmeLix.zhutaishi.base.BaseEntity;
import com.SelmeLix.zhutaishi.common.net.ResponseListener;
import com.SelmeLix.zhutaishi.common.utils.ToastUtils;

class NumForKYOrderResponseListener implements ResponseListener {
    final NumForKYActivity activity;

    NumForKYOrderResponseListener(NumForKYActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object result) {
        if (result != null) {
            BaseEntity entity = (BaseEntity) result;
            // The "testType" value is the only difference from the NumForKangTi order listener,
            // which sends "kt".
            if ("0".equals(entity.getCode())) {
                Intent orderIntent = new Intent(activity.context, OrderActivity.class);
                orderIntent.putExtra("instId", activity.instId);
                orderIntent.putExtra("testType", "ky");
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
