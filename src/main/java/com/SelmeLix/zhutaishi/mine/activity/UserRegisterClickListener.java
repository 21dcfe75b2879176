/*
 * Click handler for the registration screen. It reads the phone, code and password inputs into
 * activity fields and checks them, showing a toast for the first failure. Valid input goes to the
 * activity's verifyMobile or register method.
 */
package com.SelmeLix.zhutaishi.mine.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.SelmeLix.zhutaishi.R;
import com.SelmeLix.zhutaishi.common.utils.ToastUtils;
import com.SelmeLix.zhutaishi.common.utils.UrlParamParser;

class UserRegisterClickListener implements View.OnClickListener {
    final UserRegisterActivity activity;

    UserRegisterClickListener(UserRegisterActivity userRegisterActivity) {
        this.activity = userRegisterActivity;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.img_btn_back) {
            // When returnPhoneOnBack is set, backing out still reports RESULT_OK (-1) with
            // whatever phone value was last read from the input, which may be unset.
            if (this.activity.returnPhoneOnBack) {
                Intent data = new Intent();
                data.putExtra("phone", this.activity.phone);
                this.activity.setResult(-1, data);
            }
            this.activity.finish();
        } else if (id == 2131558755) {
            this.activity.phoneEdit.setText("");
        } else if (id == R.id.tv_agreement) {
            // This view's click checks the phone for emptiness, then for format, and calls
            // verifyMobile only when both pass.
            this.activity.phone = this.activity.phoneEdit.getText().toString();
            if (TextUtils.isEmpty(this.activity.phone)) {
                ToastUtils.show(this.activity.activityContext, "请输入手机号码");
            } else if (!UrlParamParser.isValidMobile(this.activity.phone)) {
                ToastUtils.show(this.activity.activityContext, "输入的手机号格式不正确");
            } else {
                this.activity.verifyMobile(this.activity.phone);
            }
        } else if (id == R.id.btn_user_register) {
            this.activity.phone = this.activity.phoneEdit.getText().toString();
            this.activity.msgCode = this.activity.codeEdit.getText().toString();
            this.activity.password = this.activity.passwordEdit.getText().toString();
            // Checks stop at the first failure, in this order: phone present, password present,
            // code present, phone format, code length, password characters.
            if (TextUtils.isEmpty(this.activity.phone)) {
                ToastUtils.show(this.activity.activityContext, "请输入手机号码");
            } else if (TextUtils.isEmpty(this.activity.password)) {
                ToastUtils.show(this.activity.activityContext, "请输入登录密码");
            } else if (TextUtils.isEmpty(this.activity.msgCode)) {
                ToastUtils.show(this.activity.activityContext, "请输入获取到的手机验证码");
            } else if (!UrlParamParser.isValidMobile(this.activity.phone)) {
                ToastUtils.show(this.activity.activityContext, "输入的手机号格式不正确");
            } else if (this.activity.msgCode.length() <= 3) {
                ToastUtils.show(this.activity.activityContext, "输入的手机验证码不正确");
            } else if (UrlParamParser.isValidPassword(this.activity.password)) {
                // register() is reached only after every check above has passed.
                this.activity.register();
            } else {
                ToastUtils.show(this.activity.activityContext, "密码不能含有特殊的符号和汉字哦");
            }
        }
    }
}
