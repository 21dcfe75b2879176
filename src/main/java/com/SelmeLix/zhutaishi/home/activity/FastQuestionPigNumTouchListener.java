/*
 * Chooses which custom keyboard to show when one of three edit fields is touched, and replaces the
 * activity's keyboardListener with one bound to that field. The count field gets the integer
 * keyboard and the two rate fields get the decimal one. Every branch returns false, so the touch
 * still reaches the field.
 */
package com.SelmeLix.zhutaishi.home.activity;

import android.view.MotionEvent;
import android.view.View;

import com.SelmeLix.zhutaishi.R;
import com.SelmeLix.zhutaishi.common.utils.KeyboardListener;
import com.SelmeLix.zhutaishi.common.utils.NetworkUtils;

class FastQuestionPigNumTouchListener implements View.OnTouchListener {

    final FastQuestionPigNumActivity activity;

    FastQuestionPigNumTouchListener(FastQuestionPigNumActivity a) {
        activity = a;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int id = v.getId();
        if (id == R.id.et_pighead_num) {
            // A new KeyboardListener is created on every touch, including repeated touches on the
            // same field.
            activity.keyboardListener = new KeyboardListener(activity.context, activity.pigHeadNumEdit);
            activity.keyboardListener.showIntegerKeyboard(activity.keyboardView);
            return false;
        } else if (id == R.id.et_ill_rate) {
            // Before the decimal keyboard is shown, hideKeyboard is called with pigHeadNumEdit.
            // The integer branch skips this step.
            NetworkUtils.hideKeyboard(activity.context, activity.pigHeadNumEdit);
            activity.keyboardListener = new KeyboardListener(activity.context, activity.illRateEdit);
            activity.keyboardListener.showDecimalKeyboard(activity.keyboardView);
            return false;
        } else if (id == R.id.et_die_rate) {
            NetworkUtils.hideKeyboard(activity.context, activity.pigHeadNumEdit);
            activity.keyboardListener = new KeyboardListener(activity.context, activity.dieRateEdit);
            activity.keyboardListener.showDecimalKeyboard(activity.keyboardView);
            return false;
        } else {
            return false;
        }
    }
}
