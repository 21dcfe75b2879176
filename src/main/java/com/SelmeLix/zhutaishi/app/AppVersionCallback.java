/*
 * Handles the version-check reply on the welcome screen. When the server's version is above the
 * installed version code, it stores the download URL and the force-update flag on WelcomeActivity
 * and posts message 2 to open the update dialog. In every other case, including a null reply or
 * missing data, it goes straight to the main screen.
 */
package com.SelmeLix.zhutaishi.app;

import android.os.Message;

import com.SelmeLix.zhutaishi.app.entity.MobileAppEntity;
import com.SelmeLix.zhutaishi.common.net.ResponseListener;

class AppVersionCallback implements ResponseListener {

    final WelcomeActivity activity;

    AppVersionCallback(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object entityObject) {
        if (entityObject != null) {
            MobileAppEntity entity = (MobileAppEntity) entityObject;
            if (entity != null && entity.getData() != null) {
                // 最新版本
                int remoteVersion = entity.getData().getVersion();
                // Example: installed 12 and remote 13 take the update path, while 13 and 13 go to
                // the main screen.
                if (activity.installedVersion < remoteVersion) {
                    String apkName = entity.getData().getApkName();
                    // apkUrl and forceUpdate are written before the message is sent, because the
                    // dialog's click listener reads both of them.
                    activity.apkUrl = "https://static.appserver.example/app_android/" + apkName;
                    // 0--正常更新 / 1--强制更新
                    activity.forceUpdate = entity.getData().getIsForceUpdate();
                    Message msg = Message.obtain();
                    msg.what = 2;
                    activity.messageHandler.sendMessage(msg);
                } else {
                    activity.goToMainActivity();
                }
            } else {
                activity.goToMainActivity();
            }
        } else {
            activity.goToMainActivity();
        }
    }
}
