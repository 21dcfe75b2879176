/*
 * Limits how long the loading dialog stays up. When the countdown ends, the dialog of the web
 * client's screen is dismissed if it is still showing.
 */
package com.SelmeLix.zhutaishi.home.activity;

import android.os.CountDownTimer;

class PageLoadTimer extends CountDownTimer {

    final QianLiaoWebViewClient webViewClient;

    PageLoadTimer(QianLiaoWebViewClient webViewClient, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.webViewClient = webViewClient;
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        // The dialog may never have been created or may already be closed, and in either case
        // nothing happens.
        if (webViewClient.activity.dialogLoading!=null&&webViewClient.activity.dialogLoading.isShowing()){
            webViewClient.activity.dialogLoading.dismiss();
        }
    }
}
