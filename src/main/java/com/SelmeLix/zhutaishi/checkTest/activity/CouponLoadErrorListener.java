/*
 * Receives coupon-load errors for CouponUseInOrderActivity and ignores the error text, so the
 * coupon list and adapter stay as they were.
 */
package com.SelmeLix.zhutaishi.checkTest.activity;

import com.SelmeLix.zhutaishi.common.net.ErrorListener;

class CouponLoadErrorListener implements ErrorListener {
    final CouponUseInOrderActivity activity;

    CouponLoadErrorListener(CouponUseInOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void error(String error) {

    }
}
