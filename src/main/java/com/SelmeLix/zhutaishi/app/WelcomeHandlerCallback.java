/*
 * Dispatches WelcomeActivity's handler messages by their what value. 1 opens the main screen, 2
 * shows the update dialog, and 3 loads the image URL carried in obj into the logo view. 5 shows a
 * download-failed toast and then opens the main screen. Every message is reported as handled.
 */
package com.SelmeLix.zhutaishi.app;

import android.os.Handler;
import android.os.Message;

import com.SelmeLix.zhutaishi.common.utils.ToastUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

class WelcomeHandlerCallback implements Handler.Callback {
    
    final WelcomeActivity activity;
    
    WelcomeHandlerCallback(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
        case 1:
            activity.goToMainActivity();
            break;

        case 2:
            activity.showUpdateDialog();
            break;

        case 3:
            String url = (String) msg.obj;
            ImageLoader.getInstance().displayImage(url, activity.logoView);
            break;

        case 5:
            ToastUtils.show(activity.context, "下载失败");
            activity.goToMainActivity();
            break;
        }
        return true;
    }
}
