/*
 * Switches the password field between plain text and masked characters as the checkbox toggles.
 */
package com.SelmeLix.zhutaishi.mine.activity;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.CompoundButton;

class PasswordVisibilityListener2 implements CompoundButton.OnCheckedChangeListener {
	private final LoginNormalActivity activity;

	PasswordVisibilityListener2(LoginNormalActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			activity.passwordEdit.setTransformationMethod(HideReturnsTransformationMethod
					.getInstance());
		} else {
			activity.passwordEdit.setTransformationMethod(PasswordTransformationMethod
					.getInstance());
		}
		// After the switch, the cursor is put back at the end of the text so typing continues
		// where it left off.
		activity.passwordEdit.setSelection(activity.passwordEdit.length());
	}

}
