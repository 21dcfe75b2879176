/*
 * Keeps clearPhoneButton's visibility in step with the watched text. Only onTextChanged does
 * anything.
 */
package com.SelmeLix.zhutaishi.mine.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

/**
 * 根据输入内容显示或隐藏清除按钮
 */
class ClearButtonTextWatcher implements TextWatcher {
	final UserRegisterActivity activity;
    ClearButtonTextWatcher(UserRegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int before,
			int count) {
	}
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Null or empty text hides the button and any non-empty text shows it. For example, typing
		// "1" shows it, and deleting that digit hides it again.
		if (s != null) {
			String str = s.toString();
			if (!TextUtils.isEmpty(str)) {
				if(str.length() > 0){
					activity.clearPhoneButton.setVisibility(View.VISIBLE);
			}else
					activity.clearPhoneButton.setVisibility(View.GONE);
			} else {
				activity.clearPhoneButton.setVisibility(View.GONE);
			}
		}else
			activity.clearPhoneButton.setVisibility(View.GONE);
	}
	@Override
	public void afterTextChanged(Editable s) {
		
	}
}
