/*
 * Countdown that closes the scan-result activity's loading dialog when it runs out, limiting how
 * long the dialog stays up while a page loads; each tick does nothing.
 */
package com.SelmeLix.zhutaishi.mine.activity;

import android.os.CountDownTimer;

class ScanningResultTimeoutTimer extends CountDownTimer {
    final ScanningResultWebViewClient webViewClient;

    ScanningResultTimeoutTimer(ScanningResultWebViewClient scanningResultWebViewClient1, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.webViewClient = scanningResultWebViewClient1;
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        // onPageFinished may already have dismissed the dialog, so it is dismissed only when it
        // exists and is showing.
        if (this.webViewClient.activity.loadingDialog != null && this.webViewClient.activity.loadingDialog.isShowing()) {
            this.webViewClient.activity.loadingDialog.dismiss();
        }
    }
}
