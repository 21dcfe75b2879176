/*
 * Error callback holding a CouponSentDetailActivity. It discards the message and changes nothing
 * on screen.
 */
package com.SelmeLix.zhutaishi.mine.activity;

import com.SelmeLix.zhutaishi.common.net.ErrorListener;

class SentDetailErrorHandler implements ErrorListener {

    final CouponSentDetailActivity activity;

    SentDetailErrorHandler(CouponSentDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void error(String msg) {}
}
