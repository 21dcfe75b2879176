/*
 * Receives a pay result broadcast: returnCode 0 logs receipt and, if paymentEnabled is still true,
 * clears it and asks OrderActivity to query the WeChat pay state; other codes, including the
 * default -3 when the extra is absent, are ignored. Clearing the flag first makes repeated
 * broadcasts query once.
 */
package com.SelmeLix.zhutaishi.checkTest.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

class PayResultReceiver extends BroadcastReceiver {
    final OrderActivity activity;

    PayResultReceiver(OrderActivity activity2) {
        this.activity = activity2;
    }

    public void onReceive(Context context, Intent intent) {
        switch (intent.getIntExtra("returnCode", -3)) {
            case 0:
                Log.i("123", "支付成功广播接收");
                if (this.activity.paymentEnabled) {
                    this.activity.paymentEnabled = false;
                    this.activity.queryWxPayState();
                    return;
                }
                return;
            default:
                return;
        }
    }
}
