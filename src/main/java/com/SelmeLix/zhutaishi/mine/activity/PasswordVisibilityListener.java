/*
 * Checkbox callback for ForgotPasswordActivity's password field. When checked,
 * HideReturnsTransformationMethod shows the text in plain form; when unchecked,
 * PasswordTransformationMethod masks it.
 */
package com.SelmeLix.zhutaishi.mine.activity;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.CompoundButton;

/** Checkbox flips the password-field visibility and keeps the caret at the end. */
class PasswordVisibilityListener implements CompoundButton.OnCheckedChangeListener {

    final ForgotPasswordActivity activity;

    PasswordVisibilityListener(ForgotPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            activity.passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            activity.passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        // Moving the selection to length() puts the caret after the last character, for example
        // position 6 for a six-character password. Typing then continues at the end after the
        // toggle.
        activity.passwordEdit.setSelection(activity.passwordEdit.length());
    }
}
