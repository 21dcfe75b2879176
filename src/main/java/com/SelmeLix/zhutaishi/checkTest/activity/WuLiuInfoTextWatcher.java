/*
 * Re-evaluates submitButton on every edit of the watched box: the text is trimmed first, so a box
 * holding only spaces leaves the button disabled, while any visible character enables it.
 */
package com.SelmeLix.zhutaishi.checkTest.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * The express submit button works only once an express number has been typed.
 */
class WuLiuInfoTextWatcher implements TextWatcher {
    final WuLiuInfoActivity activity;

    WuLiuInfoTextWatcher(WuLiuInfoActivity activity) {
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
        activity.submitButton.setEnabled(s.toString().trim().length() > 0);
    }
}
