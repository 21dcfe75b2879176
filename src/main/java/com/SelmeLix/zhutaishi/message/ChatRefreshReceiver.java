/*
 * Receives a broadcast and refreshes the owning MessageFragment right away, or, while the fragment
 * is paused, only sets its needRefresh flag and skips the refresh.
 */
package com.SelmeLix.zhutaishi.message;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ChatRefreshReceiver extends BroadcastReceiver {
    final MessageFragment fragment;

    ChatRefreshReceiver(MessageFragment fragment1) {
        super();
        fragment = fragment1;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (fragment.isPaused) {
            fragment.needRefresh = true;
        } else {
            fragment.refreshData();
        }
    }
}
