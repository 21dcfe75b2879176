/*
 * Opens the soft keyboard through NetworkUtils.showSoftInput, with the activity's context, when
 * the search box gains focus.
 */
package com.SelmeLix.zhutaishi.mine.activity;

import android.view.View;

import com.SelmeLix.zhutaishi.common.utils.NetworkUtils;

/** 搜索框得到焦点时弹出键盘 */
class SearchFocusChangeListener implements View.OnFocusChangeListener {
    final AddDiscountSearchActivity activity;

    SearchFocusChangeListener(AddDiscountSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Losing focus does nothing, so the keyboard is not hidden here.
        if (hasFocus) {
            NetworkUtils.showSoftInput(activity.context, v);
        }
    }
}
