/*
 * Handles each click on the fast-login screen by view id. Back finishes the screen, and the delete
 * area clears the phone field. Get-code requests an SMS code and starts a 60-second countdown. One
 * text link replaces this screen with LoginNormalActivity, and another opens UserRegisterActivity
 * while keeping this screen. The login button validates the phone and code before calling login.
 */
package com.SelmeLix.zhutaishi.mine.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.SelmeLix.zhutaishi.R;
import com.SelmeLix.zhutaishi.common.utils.SmsCodeCountdown;
import com.SelmeLix.zhutaishi.common.utils.ToastUtils;
import com.SelmeLix.zhutaishi.common.utils.UrlParamParser;

class LoginFastClickListener implements View.OnClickListener {

    final LoginFastActivity activity;

    LoginFastClickListener(LoginFastActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Clicks from ids outside these branches are ignored.
        int id = v.getId();
        if (id == R.id.back) {
            activity.finish();
        } else if (id == R.id.rl_delete_phone) {
            activity.mobileEdit.setText("");
        } else if (id == R.id.tv_login_fast_getcode) {
            activity.mobile = activity.mobileEdit.getText().toString();
            if (TextUtils.isEmpty(activity.mobile)) {
                ToastUtils.show(activity.context, "请输入手机号码");
            } else if (!UrlParamParser.isValidMobile(activity.mobile)) {
                ToastUtils.show(activity.context, "输入的手机号格式不正确");
            } else {
                activity.sendVerificationCode();
                // The 60-second countdown starts whatever the request's outcome.
                new SmsCodeCountdown(activity.getCodeView, 60).start();
            }
        } else if (id == R.id.tv_forget_password) {
            Intent intent = new Intent(activity.context, LoginNormalActivity.class);
            activity.startActivity(intent);
            // Because this screen is finished, pressing back from LoginNormalActivity does not
            // return here. The register branch below does not finish.
            activity.finish();
        } else if (id == R.id.tv_login_fast) {
            Intent intent = new Intent(activity.context, UserRegisterActivity.class);
            activity.startActivity(intent);
        } else if (id == R.id.btn_login_fast) {
            activity.mobile = activity.mobileEdit.getText().toString();
            activity.msgCode = activity.codeEdit.getText().toString();
            // Checks stop at the first failure: empty phone, phone format, empty code, then code
            // length. A code needs at least four characters, so "123" fails and "1234" passes.
            if (TextUtils.isEmpty(activity.mobile)) {
                ToastUtils.show(activity.context, "请输入手机号码");
            } else if (!UrlParamParser.isValidMobile(activity.mobile)) {
                ToastUtils.show(activity.context, "输入的手机号格式不正确");
            } else if (TextUtils.isEmpty(activity.msgCode)) {
                ToastUtils.show(activity.context, "请输入获取到的手机验证码");
            } else if (activity.msgCode.length() <= 3) {
                ToastUtils.show(activity.context, "输入的手机验证码不正确");
            } else {
                activity.login();
            }
        }
    }
}
