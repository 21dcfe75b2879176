/*
 * Reacts to a failed coupon-send request by setting the activity's sendEnabled flag back to true,
 * so the user can try sending again.
 */
package com.SelmeLix.zhutaishi.mine.activity;

import com.SelmeLix.zhutaishi.common.net.ErrorListener;

class CouponSendErrorHandler implements ErrorListener {

    final CouponToSendActivity activity;

    CouponSendErrorHandler(CouponToSendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void error(String msg) {
        activity.sendEnabled = true;
    }
}
