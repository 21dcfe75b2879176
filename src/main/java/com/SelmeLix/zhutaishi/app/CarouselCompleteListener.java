/*
 * Runs when the welcome frame animation ends. With a network it starts the version check, whose
 * reply picks the next screen; without a network it opens the main screen at once.
 */
package com.SelmeLix.zhutaishi.app;

import com.SelmeLix.zhutaishi.common.utils.NetworkUtils;
import com.SelmeLix.zhutaishi.home.animation.AnimationEndListener;

class CarouselCompleteListener implements AnimationEndListener {

    final WelcomeActivity activity;
    
    CarouselCompleteListener(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd() {
        // 是否有网络
        if (NetworkUtils.isNetworkAvailable(activity.context)) {
            activity.checkAppVersion();
        } else {
            // 跳转至主界面
            activity.goToMainActivity();
        }
    }

}
