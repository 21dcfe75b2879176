/*
 * Error callback for the registration screen with an empty body, so a failed request shows nothing
 * and changes no state.
 */
package com.SelmeLix.zhutaishi.mine.activity;

import com.SelmeLix.zhutaishi.common.net.ErrorListener;

class UserRegisterErrorListener implements ErrorListener {
    final UserRegisterActivity activity;

    UserRegisterErrorListener(UserRegisterActivity userRegisterActivity) {
        this.activity = userRegisterActivity;
    }

    @Override
    public void error(String error) {
    }
}
