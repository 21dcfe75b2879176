/*
 * Checks the username when its field loses focus and warns by toast: first if it fails
 * UrlParamParser.isValidPassword, and otherwise if it is all digits. It only warns and blocks
 * nothing.
 */
package com.SelmeLix.zhutaishi.mine.activity;

import android.view.View;

import com.SelmeLix.zhutaishi.R;
import com.SelmeLix.zhutaishi.common.utils.ToastUtils;
import com.SelmeLix.zhutaishi.common.utils.UrlParamParser;

class LoginNormalUsernameFocusListener implements View.OnFocusChangeListener {
	private final LoginNormalActivity activity;

	LoginNormalUsernameFocusListener(LoginNormalActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		switch (v.getId()) {
		case R.id.login_username:
			// Only the loss of focus triggers the check, so the warning appears after the user
			// leaves the field.
			if (!hasFocus) {
				String username = activity.usernameEdit.getText().toString();
				boolean result = UrlParamParser.isValidPassword(username);
				if (!result) {
					ToastUtils.show(activity.context, "登录名由字母和数字组成，不能包含特殊字符");
				} else {
					// The all-digits check runs only for names that passed the first check, so at
					// most one toast is shown.
					result = UrlParamParser.isAllDigits(username);
					if (result) {
						ToastUtils.show(activity.context,
								"登录名不能为全数字,由字母和数字组成");
					}
				}
			}
			break;
		}
	}
}
