/*
 * Handles each click on the forgot-password screen by view id. Back finishes the screen, and the
 * delete icon clears the phone field. The get-code button validates the phone, requests an SMS
 * code and starts a countdown. The reset button validates every input before calling
 * resetPassword. Both request branches first copy the field text into the activity's mobile,
 * msgCode and password fields. ResetPasswordResponseHandler later returns mobile to the caller.
 */
package com.SelmeLix.zhutaishi.mine.activity;

import android.text.TextUtils;
import android.view.View;

import com.SelmeLix.zhutaishi.R;
import com.SelmeLix.zhutaishi.common.utils.SmsCodeCountdown;
import com.SelmeLix.zhutaishi.common.utils.ToastUtils;
import com.SelmeLix.zhutaishi.common.utils.UrlParamParser;

/** Single dispatch point for back/clear/send-code/reset buttons. */
class ForgotPasswordClickListener implements View.OnClickListener {

    final ForgotPasswordActivity activity;

    ForgotPasswordClickListener(ForgotPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A click from a view whose id matches none of the branches is ignored.
        int id = v.getId();
        if (id == R.id.back) {
            activity.finish();
        } else if (id == R.id.ib_forgot_password_delete_phone) {
            activity.mobileEdit.setText("");
        } else if (id == R.id.tv_forgot_password_getcode) {
            activity.mobile = activity.mobileEdit.getText().toString();
            if (TextUtils.isEmpty(activity.mobile)) {
                ToastUtils.show(activity.context, "请输入手机号码");
            } else if (!UrlParamParser.isValidMobile(activity.mobile)) {
                ToastUtils.show(activity.context, "输入的手机号格式不正确");
            } else {
                activity.sendVerificationCode();
                // The 60-second countdown starts straight after the request is issued, whether or
                // not that request succeeds.
                new SmsCodeCountdown(activity.sendCodeView, 60).start();
            }
        } else if (id == R.id.btn_forgot_password) {
            activity.mobile = activity.mobileEdit.getText().toString();
            activity.msgCode = activity.codeEdit.getText().toString();
            activity.password = activity.passwordEdit.getText().toString();
            // The checks run in this order and stop at the first failure: empty phone, empty
            // password, empty code, phone format, code length, then password characters.
            if (TextUtils.isEmpty(activity.mobile)) {
                ToastUtils.show(activity.context, "请输入手机号码");
            } else if (TextUtils.isEmpty(activity.password)) {
                ToastUtils.show(activity.context, "请输入登录密码");
            } else if (TextUtils.isEmpty(activity.msgCode)) {
                ToastUtils.show(activity.context, "请输入获取到的手机验证码");
            } else if (!UrlParamParser.isValidMobile(activity.mobile)) {
                ToastUtils.show(activity.context, "输入的手机号格式不正确");
            } else if (activity.msgCode.length() <= 3) {
                ToastUtils.show(activity.context, "输入的手机验证码不正确");
            } else if (!UrlParamParser.isValidPassword(activity.password)) {
                ToastUtils.show(activity.context, "密码不能含有特殊的符号和汉字哦");
            } else {
                activity.resetPassword();
            }
        }
    }
}
