/*
 * One-shot countdown timer reached through the SamplingTouchListener that owns it. When it
 * finishes, it scrolls the KangTi activity's rootView to the vertical offset sampleLimit; its
 * ticks do nothing.
 */
package com.SelmeLix.zhutaishi.checkTest.activity;

import android.os.CountDownTimer;

class KangTiScrollTimer extends CountDownTimer {
    final SamplingTouchListener touchListener;

    KangTiScrollTimer(SamplingTouchListener touchListener, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.touchListener = touchListener;
    }

        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            touchListener.activity.rootView.scrollTo(0, touchListener.activity.sampleLimit);
        }
    }
