/*
 * Shows the clear-password button while the watched text is not empty, and hides it when the text
 * is null or empty. Only onTextChanged acts; the other two callbacks are empty.
 */
package com.SelmeLix.zhutaishi.mine.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

class LoginNormalClearButtonWatcher implements TextWatcher {
	private final LoginNormalActivity activity;

	LoginNormalClearButtonWatcher(LoginNormalActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if (s != null) {
			String password = s.toString();
			// Deleting the last character leaves "" and hides the button; typing one character
			// shows it again.
			if (TextUtils.isEmpty(password) || password.length() <= 0) {
				activity.clearPasswordButton.setVisibility(View.GONE);
			} else {
				activity.clearPasswordButton.setVisibility(View.VISIBLE);
			}
		} else {
			activity.clearPasswordButton.setVisibility(View.GONE);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
