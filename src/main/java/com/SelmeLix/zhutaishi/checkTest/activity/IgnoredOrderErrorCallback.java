/*
 * A second error listener for OrderActivity that does nothing: error receives the failure message
 * and leaves all activity state untouched.
 */
package com.SelmeLix.zhutaishi.checkTest.activity;

import com.SelmeLix.zhutaishi.common.net.ErrorListener;

class IgnoredOrderErrorCallback implements ErrorListener {
    final OrderActivity activity;

    IgnoredOrderErrorCallback(OrderActivity activity2) {
        this.activity = activity2;
    }

    public void error(String result) {
    }
}
