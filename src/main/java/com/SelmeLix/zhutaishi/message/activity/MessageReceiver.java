package com.SelmeLix.zhutaishi.message.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Reloads the chat list when a chat message is stored ("com.zts.messageList"); while the screen is
 * paused it only marks the list for onResume.
 */
class MessageReceiver extends BroadcastReceiver {
    final MessageListActivity activity;

    MessageReceiver(MessageListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // While paused, only needReload is set, so a hidden screen is not reloaded on every
        // message.
        if (activity.paused) {
            activity.needReload = true;
        } else {
            activity.refreshData();
        }
    }
}
