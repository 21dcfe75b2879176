/*
 * Handles the update dialog's buttons. Cancel dismisses the dialog, then closes the app when
 * forceUpdate is 1 or goes on to the main screen otherwise. Update goes through the
 * storage-permission request on Android 6.0 and later, and downloads directly on older versions.
 */
package com.SelmeLix.zhutaishi.app;

import android.os.Build;
import android.view.View;

import com.SelmeLix.zhutaishi.R;

class WelcomeClickListener implements View.OnClickListener {

    final WelcomeActivity activity;

    WelcomeClickListener(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int clickedViewId = v.getId();
        if (clickedViewId == R.id.confirm_view_button_negative) {
            // 取消
            if (activity.updateDialog != null && activity.updateDialog.isShowing()) {
                activity.updateDialog.dismiss();
            }
            // 强制更新
            if (activity.forceUpdate == 1) {
                activity.finish();
                return;
            }
            // 不强制更新
            activity.goToMainActivity();
        } else if (clickedViewId == R.id.confirm_view_button_positive) {
            // 确定更新
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                activity.requestStoragePermission();
            } else {
                activity.downloadApk(activity.apkUrl);
            }
        }
    }

}
