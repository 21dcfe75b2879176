/*
 * A countdown that does nothing on each tick. When it finishes, it clears the activity's
 * samplingFlag and schedules a DelayedRefreshTask on the activity's networkChecker 200 ms later.
 */
package com.SelmeLix.zhutaishi.checkTest.activity;

import android.os.CountDownTimer;

class KangTiCountDownTimer extends CountDownTimer {
    final InputTextWatcher owner;

    KangTiCountDownTimer(InputTextWatcher owner, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.owner = owner;
    }

    @Override
    public void onTick(long millisUntilFinished) {

    }

    @Override
    public void onFinish() {
        owner.activity.samplingFlag = false;
        // The task is created lazily and kept on the activity, so later timers reuse the same
        // instance.
        if (owner.activity.projectDataHolder == null) {
            owner.activity.projectDataHolder = new DelayedRefreshTask(owner.activity);
        }
        // Re-schedule the refresh task 200 ms from now
        owner.activity.networkChecker.remove(owner.activity.projectDataHolder);
        owner.activity.networkChecker.postDelayed(owner.activity.projectDataHolder, 200L);
    }
}
