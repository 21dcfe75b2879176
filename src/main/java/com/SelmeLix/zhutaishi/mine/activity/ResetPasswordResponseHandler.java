/*
 * Handles the password-reset reply. Code "0" shows a success toast, then finishes
 * ForgotPasswordActivity with RESULT_OK and the phone number. Other codes show the server message
 * and keep the screen open. A null reply does nothing.
 */
package com.SelmeLix.zhutaishi.mine.activity;

import android.app.Activity;
import android.content.Intent;

import com.SelmeLix.zhutaishi.base.BaseEntity;
import com.SelmeLix.zhutaishi.common.utils.ToastUtils;
import com.SelmeLix.zhutaishi.common.net.ResponseListener;

/** On success, returns the phone number to the caller and closes. */
class ResetPasswordResponseHandler implements ResponseListener {

    final ForgotPasswordActivity activity;

    ResetPasswordResponseHandler(ForgotPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object object) {
        if (object == null) return;
        BaseEntity response = (BaseEntity) object;
        if ("0".equals(response.getCode())) {
            ToastUtils.show(activity.context, "重置成功");
            Intent intent = new Intent();
            // The "phone" extra carries activity.mobile, which the click listener stored before
            // calling resetPassword. The caller reads it under that same key.
            intent.putExtra("phone", activity.mobile);
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        } else {
            ToastUtils.show(activity.context, response.getMsg());
        }
    }
}
