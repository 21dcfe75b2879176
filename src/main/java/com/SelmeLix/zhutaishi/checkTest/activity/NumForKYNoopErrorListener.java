/*
 * Error listener for NumForKYActivity that discards the error string, leaving the screen as it was
 * after a failed request.
 */
package com.SelmeLix.zhutaishi.checkTest.activity;

import com.SelmeLix.zhutaishi.common.net.ErrorListener;

class NumForKYNoopErrorListener implements ErrorListener {
    final NumForKYActivity activity;

    NumForKYNoopErrorListener(NumForKYActivity activity) {
        this.activity = activity;
    }

    @Override
    public void error(String s) {

    }
}
