/*
 * Error callback for loading existing authentication info. It discards the message, so the form
 * simply stays as it was.
 */
package com.SelmeLix.zhutaishi.mine.activity;

import com.SelmeLix.zhutaishi.common.net.ErrorListener;

class AuthInfoErrorListener implements ErrorListener {
    final AuthenticationDoctorActivity activity;
    AuthInfoErrorListener(AuthenticationDoctorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void error(String msg) {
    }
}
