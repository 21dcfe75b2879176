/*
 * Accepts an error message and discards it, making no change to the CouponToSendActivity it holds.
 */
package com.SelmeLix.zhutaishi.mine.activity;

import com.SelmeLix.zhutaishi.common.net.ErrorListener;

/** Prefill failures are silent. */
class FarmInfoErrorHandler implements ErrorListener {

    final CouponToSendActivity activity;

    FarmInfoErrorHandler(CouponToSendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void error(String msg) {}
}
