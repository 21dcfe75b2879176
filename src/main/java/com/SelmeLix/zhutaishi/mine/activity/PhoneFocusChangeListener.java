/*
 * Checks the phone number when the phone field loses focus and shows a warning toast if non-empty
 * text fails isValidPhone; focus changes on other views match no case and are ignored.
 */
package com.SelmeLix.zhutaishi.mine.activity;

import android.text.TextUtils;
import android.view.View;

import com.SelmeLix.zhutaishi.R;
import com.SelmeLix.zhutaishi.common.utils.ToastUtils;
import com.SelmeLix.zhutaishi.common.utils.UrlParamParser;

class PhoneFocusChangeListener implements View.OnFocusChangeListener {
	final BoundPhoneActivity activity;

	PhoneFocusChangeListener(BoundPhoneActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		switch (v.getId()) {
		case R.id.phoneEdit:
			String inputPhone = activity.phoneEdit.getText().toString();
			// Skipping while the field has focus means the user is warned only after leaving it,
			// and an empty field is never flagged here.
			if (TextUtils.isEmpty(inputPhone) || hasFocus) {
				// 输入手机号为空或者有焦点,不需要提示
			} else {
				if (UrlParamParser.isValidPhone(inputPhone)) {
					// 有效就不提示
				} else {
					ToastUtils.show(activity.context, "输入的手机号不正确");
				}
			}
			break;
		}
	}
}
