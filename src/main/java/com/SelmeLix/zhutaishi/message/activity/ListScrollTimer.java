/*
 * A countdown that does nothing on each tick. When it ends, it allows the record-permission toast
 * again; ChatTouchListener starts it with 2000 ms.
 */
package com.SelmeLix.zhutaishi.message.activity;

import android.os.CountDownTimer;

/**
 * 用来控制重复点击录音
 */
class ListScrollTimer extends CountDownTimer {
    final ChatTouchListener touchListener;
    ListScrollTimer(ChatTouchListener touchListener1, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        touchListener = touchListener1;
    }

    @Override
    public void onTick(long l) {

    }

    @Override
    public void onFinish() {
        touchListener.activity.permissionTipAllowed = true;
    }
}
