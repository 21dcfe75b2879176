package com.SelmeLix.zhutaishi.common.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * Disables the send-code button and shows the seconds left until a new code may be asked for.
 */
public class SmsCodeCountdown extends CountDownTimer {

    private final TextView button;

    public SmsCodeCountdown(TextView button, int seconds) {
        // cancel() does not call onFinish, so the button would stay disabled.
        super(seconds * 1000L, 1000L);
        this.button = button;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Disabled on every tick, so it stays off until onFinish.
        button.setEnabled(false);
        // Whole seconds rounded down: 5999 ms left shows 5.
        button.setText((millisUntilFinished / 1000) + "秒后重新获取");
    }

    @Override
    public void onFinish() {
        button.setEnabled(true);
        button.setText("重新获取验证码");
    }
}
