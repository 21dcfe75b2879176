/*
 * Switches the registration password field between plain and masked text as the checked state
 * changes.
 */
package com.SelmeLix.zhutaishi.mine.activity;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.CompoundButton;

class PasswordToggleListener implements CompoundButton.OnCheckedChangeListener {
    final UserRegisterActivity activity;
    PasswordToggleListener(UserRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            //显示密码
            activity.passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            //隐藏密码
            activity.passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        // Changing the transformation method can reset the cursor. It is put back at the end of
        // the text, so after 8 characters it sits at position 8.
        activity.passwordEdit.setSelection(activity.passwordEdit.length());
    }
}
