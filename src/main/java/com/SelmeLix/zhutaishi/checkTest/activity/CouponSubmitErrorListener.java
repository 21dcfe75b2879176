/*
 * Makes the footer view clickable again after a coupon submission fails, so the user can retry.
 * The error text is ignored.
 */
package com.SelmeLix.zhutaishi.checkTest.activity;

import com.SelmeLix.zhutaishi.common.net.ErrorListener;

class CouponSubmitErrorListener implements ErrorListener {
    final CouponUseInOrderActivity activity;

    CouponSubmitErrorListener(CouponUseInOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void error(String error) {
        activity.footerView.setClickable(true);
    }
}
