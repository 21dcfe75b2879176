/*
 * Error callback for the send-code request. It does nothing, so no countdown starts and no message
 * appears.
 */
package com.SelmeLix.zhutaishi.mine.activity;

import com.SelmeLix.zhutaishi.common.net.ErrorListener;

class SmsCodeErrorListener implements ErrorListener {
    final UserRegisterActivity activity;
    SmsCodeErrorListener(UserRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void error(String msg) {

    }
}
