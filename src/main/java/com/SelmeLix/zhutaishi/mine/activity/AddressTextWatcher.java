package com.SelmeLix.zhutaishi.mine.activity;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/**
 * A form that opened blank can be saved once any field holds text: the save button turns green
 * and clickable, and grey again when all are emptied.
 */
class AddressTextWatcher implements TextWatcher {
    final AddressManageActivity activity;

    AddressTextWatcher(AddressManageActivity activity) {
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
        // A form that opened with data is left alone; only a blank form has its save button
        // toggled here.
        if (!activity.isInitiallyEmpty) {
            return;
        }
        // The area row is not counted, so choosing an area alone does not enable saving.
        boolean hasText = !TextUtils.isEmpty(activity.contactNameEdit.getText())
                || !TextUtils.isEmpty(activity.phoneEdit.getText())
                || !TextUtils.isEmpty(activity.companyNameEdit.getText())
                || !TextUtils.isEmpty(activity.addressEdit.getText());
        activity.saveView.setEnabled(hasText);
        // Green while enabled and grey while disabled; any single field with text is enough.
        activity.saveView.setTextColor(Color.parseColor(hasText ? "#38ad68" : "#bababa"));
    }
}
