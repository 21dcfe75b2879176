package com.SelmeLix.zhutaishi.app;

import com.SelmeLix.zhutaishi.common.net.ErrorListener;

/**
 * A version-check failure leaves the way on to the main screen to AppVersionCallback, which the
 * request always calls (with null on a failure), so that the main screen starts once.
 */
class AppVersionErrorListener implements ErrorListener {
    
    final WelcomeActivity activity;

    AppVersionErrorListener(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void error(String errorString) {
    }
}
