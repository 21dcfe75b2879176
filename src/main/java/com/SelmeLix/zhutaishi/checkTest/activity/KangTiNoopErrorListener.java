/*
 * Error listener for NumForKangTiActivity requests that ignores the error string, so a failed call
 * leaves the screen as it was.
 */
package com.SelmeLix.zhutaishi.checkTest.activity;

import com.SelmeLix.zhutaishi.common.net.ErrorListener;

class KangTiNoopErrorListener implements ErrorListener {
    final NumForKangTiActivity activity;

    KangTiNoopErrorListener(NumForKangTiActivity activity) {
        this.activity = activity;
    }

    @Override
    public void error(String s) {

    }
}
