/*
 * Sets the activity's adoptEnabled flag back to true when the countdown ends, which ends the
 * notice throttle that AskIllnessTouchListener started. Ticks do nothing.
 */
package com.SelmeLix.zhutaishi.home.activity;

import android.os.CountDownTimer;

class AskIllnessCountDownTimer extends CountDownTimer {

    final AskIllnessTouchListener listener;

    AskIllnessCountDownTimer(AskIllnessTouchListener askillnesstouchlistener, long time, long l) {
        super(time, l);
        listener = askillnesstouchlistener;
    }

    @Override
    public void onTick(long l) {
    }

    @Override
    public void onFinish() {
        listener.activity.adoptEnabled = true;
    }
}
