/*
 * Handles the reply to a coupon submission. A code of "0" returns the activity's totalReduce to
 * the caller under the extra "reducePrice" with RESULT_OK, then closes the activity.
 */
package com.SelmeLix.zhutaishi.checkTest.activity;

import android.content.Intent;

import com.SelmeLix.zhutaishi.base.BaseEntity;
import com.SelmeLix.zhutaishi.common.net.ResponseListener;

class CouponSubmitListener implements ResponseListener {
    final CouponUseInOrderActivity activity;

    CouponSubmitListener(CouponUseInOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        BaseEntity entity = (BaseEntity) response;
        if (entity != null) {
            // Any other code, or a null entity, makes the footer clickable again so the submission
            // can be retried.
            if ("0".equals(entity.getCode())) {
                Intent intent = new Intent();
                intent.putExtra("reducePrice", activity.totalReduce);
                activity.setResult(activity.RESULT_OK, intent);
                activity.finish();
            } else
                activity.footerView.setClickable(true);
        } else
            activity.footerView.setClickable(true);
    }
}
