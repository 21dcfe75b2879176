/*
 * Error callback for a registration request. Its message is dropped, leaving the register screen
 * unchanged on failure.
 */
package com.SelmeLix.zhutaishi.mine.activity;

import com.SelmeLix.zhutaishi.common.net.ErrorListener;

class RegisterErrorListener implements ErrorListener {
    final UserRegisterActivity activity;
    RegisterErrorListener(UserRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void error(String msg) {
    }

}
