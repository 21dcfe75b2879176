/*
 * Error listener for an OrderActivity request that drops the error text, so a failure changes
 * nothing on screen.
 */
package com.SelmeLix.zhutaishi.checkTest.activity;

import com.SelmeLix.zhutaishi.common.net.ErrorListener;

class IgnoredErrorCallback implements ErrorListener {
    final OrderActivity activity;

    IgnoredErrorCallback(OrderActivity activity2) {
        this.activity = activity2;
    }

    public void error(String result) {
    }
}
