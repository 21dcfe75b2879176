package com.SelmeLix.zhutaishi.checkTest.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Watches the herd count box: while the user types, samplingFlag is set and a short countdown is
 * restarted; when it runs out the count is saved (see KangTiCountDownTimer).
 */
class InputTextWatcher implements TextWatcher {
    final NumForKangTiActivity activity;
    private KangTiCountDownTimer countDownTimer;

    InputTextWatcher(NumForKangTiActivity activity) {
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
        // Marks the count as changed before the delayed save runs.
        activity.samplingFlag = true;
        // Cancelling the old countdown means only the last keystroke's 500 ms wait ends in a save.
        // Typing "12" quickly saves once, not twice.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new KangTiCountDownTimer(this, 500L, 500L);
        countDownTimer.start();
    }
}
