/*
 * Toggles the activity's hintText after every edit of the watched box: visible when the text is
 * empty, gone otherwise, so deleting the last character brings the hint back. The other two
 * callbacks stay empty because only the final text matters.
 */
package com.SelmeLix.zhutaishi.checkTest.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

/**
 * Shows the health description hint only while the description box is empty.
 */
class KangYuanTextWatcher implements TextWatcher {
    final SamplingDetailKangYuanActivity activity;

    KangYuanTextWatcher(SamplingDetailKangYuanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.hintText.setVisibility(TextUtils.isEmpty(s) ? View.VISIBLE : View.GONE);
    }
}
