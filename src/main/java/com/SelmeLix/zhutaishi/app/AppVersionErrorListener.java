package com.SelmeLix.zhutaishi.app;

import com.SelmeLix.zhutaishi.common.net.ErrorListener;

/**
 * Any version-check failure just continues to the main screen.
 */
class AppVersionErrorListener implements ErrorListener {
    
    final WelcomeActivity activity;

    AppVersionErrorListener(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void error(String errorString) {
        // 跳转至主界面
        activity.goToMainActivity();
    }
}
