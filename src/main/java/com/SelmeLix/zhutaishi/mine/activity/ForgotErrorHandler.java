package com.SelmeLix.zhutaishi.mine.activity;

import com.SelmeLix.zhutaishi.common.net.ErrorListener;

/** Errors from sending the verification code are ignored. */
class ForgotErrorHandler implements ErrorListener {

    final ForgotPasswordActivity activity;

    ForgotErrorHandler(ForgotPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void error(String msg) {}
}
