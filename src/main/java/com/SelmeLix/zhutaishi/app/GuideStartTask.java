/*
 * A Runnable that posts an obtained message with what set to 0 to GuideActivity's presenter.
 */
package com.SelmeLix.zhutaishi.app;

import android.os.Message;

class GuideStartTask implements Runnable {

    final GuideActivity activity;

    GuideStartTask(GuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Message msg = Message.obtain();
        msg.what = 0;
        activity.presenter.sendMessage(msg);
    }
}
