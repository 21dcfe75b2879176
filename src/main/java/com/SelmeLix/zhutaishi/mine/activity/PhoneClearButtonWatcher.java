/*
 * Keeps the clear icon beside the phone field in step with its content: visible while any text is
 * present, gone when the text is empty or null. Only onTextChanged acts; the before and after
 * hooks do nothing.
 */
package com.SelmeLix.zhutaishi.mine.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

class PhoneClearButtonWatcher implements TextWatcher {
	final BoundPhoneActivity activity;

	PhoneClearButtonWatcher(BoundPhoneActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTextChanged(CharSequence paramCharSequence, int paramInt1,
			int paramInt2, int paramInt3) {
		// A null sequence is treated like empty text and hides the icon.
		if (paramCharSequence != null) {
			String contentStr = paramCharSequence.toString();
			if (!TextUtils.isEmpty(contentStr) && contentStr.length() > 0) {
				activity.clearPhoneButton.setVisibility(View.VISIBLE);
			} else {
				// GONE rather than INVISIBLE, so the hidden icon takes up no layout space.
				activity.clearPhoneButton.setVisibility(View.GONE);
			}
		} else {
			activity.clearPhoneButton.setVisibility(View.GONE);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence paramCharSequence, int paramInt1,
			int paramInt2, int paramInt3) {
	}

	@Override
	public void afterTextChanged(Editable paramEditable) {
	}
}
