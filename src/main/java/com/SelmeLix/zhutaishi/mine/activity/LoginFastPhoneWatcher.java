/*
 * Shows LoginFastActivity's clearButton while the watched text is non-empty and hides it when the
 * text is empty or null. It updates on each onTextChanged call; the before and after callbacks do
 * nothing.
 */
package com.SelmeLix.zhutaishi.mine.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

/** Toggle the clear "×" icon as the user types. */
class LoginFastPhoneWatcher implements TextWatcher {

    final LoginFastActivity activity;

    LoginFastPhoneWatcher(LoginFastActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // A null CharSequence gets the same hidden state as empty text.
        if (s != null) {
            String inputMessage = s.toString();
            if (!TextUtils.isEmpty(inputMessage) && inputMessage.length() > 0) {
                activity.clearButton.setVisibility(View.VISIBLE);
            } else {
                // GONE frees the button's layout space as well as hiding it.
                activity.clearButton.setVisibility(View.GONE);
            }
        } else {
            activity.clearButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {}
}
