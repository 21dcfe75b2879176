/*
 * One-shot countdown timer that reads through the KangYuanTouchListener which created it. When it
 * finishes, it scrolls the KangYuan activity's scrollRoot to the vertical offset sampleTypeIndex;
 * onTick does nothing.
 */
package com.SelmeLix.zhutaishi.checkTest.activity;

import android.os.CountDownTimer;

class KangYuanScrollTimer extends CountDownTimer {
    final KangYuanTouchListener touchListener;

    KangYuanScrollTimer(KangYuanTouchListener touchListener, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.touchListener = touchListener;
    }

    @Override
    public void onTick(long millisUntilFinished) {

    }

    @Override
    public void onFinish() {
        touchListener.activity.scrollRoot.scrollTo(0, touchListener.activity.sampleTypeIndex);
    }
}
