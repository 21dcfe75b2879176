/*
 * Runnable that re-reads the network state through NetworkStatusHelper.checkNetworkStatus, using
 * the context captured when a connectivity broadcast arrived.
 */
package com.taobao.sophix.network;

import android.content.Context;

class ConnectivityCheckTask implements Runnable {
    final ConnectivityReceiver outer;
    final Context context;

    ConnectivityCheckTask(ConnectivityReceiver receiver, Context c) {
        outer = receiver;
        context = c;
    }

    @Override
    public void run() {
        NetworkStatusHelper.checkNetworkStatus(context);
    }
}
