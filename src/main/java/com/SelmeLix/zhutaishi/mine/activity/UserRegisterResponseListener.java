/*
 * Handles the registration reply. Code "0" passes the returned login data to the activity, shows a
 * success toast and closes with RESULT_OK. Any other code shows the server's message and leaves
 * the screen open.
 */
package com.SelmeLix.zhutaishi.mine.activity;

import com.SelmeLix.zhutaishi.common.net.ResponseListener;
import com.SelmeLix.zhutaishi.common.utils.ToastUtils;
import com.SelmeLix.zhutaishi.mine.entity.LoginEntity;

class UserRegisterResponseListener implements ResponseListener {
    final UserRegisterActivity activity;

    UserRegisterResponseListener(UserRegisterActivity userRegisterActivity) {
        this.activity = userRegisterActivity;
    }

    @Override
    public void onResponse(Object response) {
        // A null response does nothing at all, not even a toast.
        if (response != null) {
            LoginEntity loginEntity = (LoginEntity) response;
            if ("0".equals(loginEntity.getCode())) {
                this.activity.handleLoginInfo(loginEntity.getData());
                ToastUtils.show(this.activity.activityContext, "注册成功");
                this.activity.setResult(-1);
                this.activity.finish();
                return;
            }
            // A non-zero code keeps the screen open so the user can correct the input and try
            // again.
            ToastUtils.show(this.activity.activityContext, loginEntity.getMsg());
        }
    }
}
