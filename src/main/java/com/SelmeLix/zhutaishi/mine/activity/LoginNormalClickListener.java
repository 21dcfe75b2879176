/*
 * Routes clicks on the normal login screen by view id. Back closes the screen. The other buttons
 * clear the username, open registration (request 8), switch to fast login, open password recovery
 * (request 7), start WeChat or QQ login, or request a verification code. The login button copies
 * both fields into the activity and calls login("1") only when the username passes
 * UrlParamParser.isValidPassword.
 */
package com.SelmeLix.zhutaishi.mine.activity;

import android.content.Intent;
import android.view.View;

import com.SelmeLix.zhutaishi.R;
import com.SelmeLix.zhutaishi.common.utils.ToastUtils;
import com.SelmeLix.zhutaishi.common.utils.UrlParamParser;

class LoginNormalClickListener implements View.OnClickListener {
	private final LoginNormalActivity activity;

	LoginNormalClickListener(LoginNormalActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_left:
			activity.finish();
			break;
		case R.id.clear_username_button:
			activity.usernameEdit.setText("");
			break;
		case R.id.register_btn:
			Intent intent = new Intent(activity.context,
					UserRegisterActivity.class);
			// The result of this screen comes back under request code 8; the recovery screen uses
			// 7.
			activity.startActivityForResult(intent, 8);
			break;
		case R.id.login_fast_btn:
			intent = new Intent(activity.context, LoginFastActivity.class);
			activity.startActivity(intent);
			// Finishing here replaces this screen with the fast login screen instead of leaving it
			// underneath.
			activity.finish();
			break;
		case R.id.forgot_password:
			intent = new Intent(activity.context, ForgotPasswordActivity.class);
			activity.startActivityForResult(intent, 7);
			break;
		case R.id.login_by_weichat:
			activity.loginWithWeChat();
			break;
		case R.id.login_by_qq:
			activity.loginWithQq();
			break;
		case R.id.verification_code_button:
			activity.sendVerificationCode();
			break;
		case R.id.login_btn:
			activity.username = activity.usernameEdit.getText().toString();
			activity.password = activity.passwordEdit.getText().toString();
			// The username is checked with the password rule; a failing name shows a toast and no
			// login request is sent.
			boolean result = UrlParamParser
					.isValidPassword(activity.username);
			if (!result) {
				ToastUtils.show(activity.context, "登录名不能包含特殊字符");
			} else {
				activity.login("1");
			}
			break;
		}
	}
}
