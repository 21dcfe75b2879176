/*
 * When a submission request fails, enabled is set back to true so that the submit click can send
 * the authentication again.
 */
package com.SelmeLix.zhutaishi.mine.activity;

import com.SelmeLix.zhutaishi.common.net.ErrorListener;

class AuthSubmitErrorListener implements ErrorListener {
    final AuthenticationDoctorActivity activity;
    AuthSubmitErrorListener(AuthenticationDoctorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void error(String msg) {
        activity.enabled = true;
    }
}
