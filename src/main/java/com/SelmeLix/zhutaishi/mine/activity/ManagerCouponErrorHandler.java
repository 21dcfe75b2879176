/*
 * Error callback holding a CouponToSendActivity. It ignores the message and makes no change to the
 * activity.
 */
package com.SelmeLix.zhutaishi.mine.activity;

import com.SelmeLix.zhutaishi.common.net.ErrorListener;

class ManagerCouponErrorHandler implements ErrorListener {

    final CouponToSendActivity activity;

    ManagerCouponErrorHandler(CouponToSendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void error(String msg) {}
}
