/*
 * Answers each connectivity-change broadcast by starting a new thread that runs the network status
 * check.
 */
package com.taobao.sophix.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class ConnectivityReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(final Context context, Intent intent) {
        new Thread(new ConnectivityCheckTask(this, context)).start();
    }
}
