/*
 * When the view with id et_login_mobile loses focus, this shows a warning toast if the activity's
 * mobile field holds non-empty text that fails UrlParamParser.isValidMobile.
 */
package com.SelmeLix.zhutaishi.mine.activity;

import android.text.TextUtils;
import android.view.View;

import com.SelmeLix.zhutaishi.R;
import com.SelmeLix.zhutaishi.common.utils.ToastUtils;
import com.SelmeLix.zhutaishi.common.utils.UrlParamParser;

/** Validates the phone input when focus leaves the mobile field. */
class LoginFastPhoneFocusListener implements View.OnFocusChangeListener {

    final LoginFastActivity activity;

    LoginFastPhoneFocusListener(LoginFastActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Events from other views pass through with no effect. The text is read from mobileEdit,
        // not from v.
        if (v.getId() == R.id.et_login_mobile) {
            String phoneNumber = activity.mobileEdit.getText().toString();
            if (!TextUtils.isEmpty(phoneNumber) && !hasFocus
                    && !UrlParamParser.isValidMobile(phoneNumber)) {
                ToastUtils.show(activity.context, "输入的手机号不正确");
            }
        }
    }
}
