/*
 * Error callback holding a ForgotPasswordActivity. It discards the message, shows no toast and
 * leaves the activity untouched.
 */
package com.SelmeLix.zhutaishi.mine.activity;

import com.SelmeLix.zhutaishi.common.net.ErrorListener;

class ResetPasswordErrorHandler implements ErrorListener {

    final ForgotPasswordActivity activity;

    ResetPasswordErrorHandler(ForgotPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void error(String msg) {}
}
