/*
 * Each broadcast received adds one to MainActivity's unread count and redraws the badge from it.
 * The intent's contents are not read.
 */
package com.SelmeLix.zhutaishi.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class MainBroadcastReceiver extends BroadcastReceiver {

    final MainActivity activity;
    
    MainBroadcastReceiver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.unreadCount++;
        activity.updateUnreadBadge();
    }
}
