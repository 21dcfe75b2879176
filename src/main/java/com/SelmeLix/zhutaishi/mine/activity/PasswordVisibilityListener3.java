/*
 * Switches extraEdit on the bound-phone screen between plain and masked text, following the
 * checked state of a compound button, and keeps the cursor at the end of the text.
 */
package com.SelmeLix.zhutaishi.mine.activity;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.CompoundButton;

class PasswordVisibilityListener3 implements CompoundButton.OnCheckedChangeListener {
	final BoundPhoneActivity activity;

	PasswordVisibilityListener3(BoundPhoneActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Checked means the text is visible; unchecked means it is masked.
		if (isChecked) {
			// 显示文字
			activity.extraEdit.setTransformationMethod(HideReturnsTransformationMethod
					.getInstance());
		} else {
			// 隐藏文字，变成小圆点
			activity.extraEdit.setTransformationMethod(PasswordTransformationMethod
					.getInstance());
		}
		// 将光标移到最后
		activity.extraEdit.setSelection(activity.extraEdit.length());
	}
}
