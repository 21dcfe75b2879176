/*
 * When the phone field loses focus and holds a number that passes UrlParamParser.isValidPhone,
 * this asks the activity to load farm information for that number. The text is always read from
 * mobileEdit, whichever view fired the event. Gaining focus, empty input and invalid input do
 * nothing.
 */
package com.SelmeLix.zhutaishi.mine.activity;

import android.text.TextUtils;
import android.view.View;

import com.SelmeLix.zhutaishi.common.utils.UrlParamParser;

/** Prefill farm name / contact when the user finishes typing a valid phone. */
class CouponToSendFocusListener implements View.OnFocusChangeListener {

    final CouponToSendActivity activity;

    CouponToSendFocusListener(CouponToSendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        String phone = activity.mobileEdit.getText().toString();
        if (!hasFocus && !TextUtils.isEmpty(phone) && UrlParamParser.isValidPhone(phone)) {
            activity.loadFarmInfoByMobile(phone);
        }
    }
}
