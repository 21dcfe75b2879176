/*
 * Routes taps on the bound-phone screen by view id. Back closes the activity and the clear icon
 * empties the phone field. The send button checks the number before requesting a code. The
 * protocol text checks both the number and the code before calling loginAndBind.
 */
package com.SelmeLix.zhutaishi.mine.activity;

import android.text.TextUtils;
import android.view.View;

import com.SelmeLix.zhutaishi.R;
import com.SelmeLix.zhutaishi.common.utils.SmsCodeCountdown;
import com.SelmeLix.zhutaishi.common.utils.ToastUtils;
import com.SelmeLix.zhutaishi.common.utils.UrlParamParser;

class BoundPhoneClickListener implements View.OnClickListener {
	final BoundPhoneActivity activity;

	BoundPhoneClickListener(BoundPhoneActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backButton:
			activity.finish();
			break;
		case R.id.phoneClearImage:
			activity.phoneEdit.setText("");
			break;
		case R.id.sendSmsButton:
			// The typed number is copied into the activity's mobile field so that sendSmsCode can
			// read it; empty input stops here, before the format check.
			activity.mobile = activity.phoneEdit.getText().toString();
			if (TextUtils.isEmpty(activity.mobile)) {
				ToastUtils.show(activity.context, "请输入手机号码");
			} else if (true != UrlParamParser.isValidPhone(activity.mobile)) {
				ToastUtils.show(activity.context, "输入的手机号格式不正确");
			} else {
				activity.sendSmsCode();
				// The countdown on sendCodeButton, with 60 as its length, starts only after a
				// valid number has been sent.
				new SmsCodeCountdown(activity.sendCodeButton, 60).start();
			}
			break;
		case R.id.protocolText:
			activity.mobile = activity.phoneEdit.getText().toString();
			activity.msgCode = activity.codeEdit.getText().toString();
			if (TextUtils.isEmpty(activity.mobile)) {
				ToastUtils.show(activity.context, "请输入手机号码");
			} else if (true != UrlParamParser.isValidPhone(activity.mobile)) {
				ToastUtils.show(activity.context, "输入的手机号格式不正确");
			} else if (TextUtils.isEmpty(activity.msgCode)) {
				ToastUtils.show(activity.context, "请输入获取到的手机验证码");
			} else if (activity.msgCode.length() <= 3) {
				ToastUtils.show(activity.context, "输入的手机验证码不正确");
			} else {
				activity.loginAndBind();
			}
			break;
		}
	}
}
