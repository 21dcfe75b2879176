/*
 * On each received broadcast, starts ChatService with the session's user id as the "userId" extra;
 * nothing is started while the session has no user id.
 */
package com.SelmeLix.zhutaishi.service.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.SelmeLix.zhutaishi.common.utils.UserSession;
import com.SelmeLix.zhutaishi.service.ChatService;

public class HeartPacketBroadcastReceiver extends BroadcastReceiver {
	
	private String userId;
	
    @Override
    public void onReceive(Context context, Intent intent) {
        userId = UserSession.getInstance().getUserId();

        // isEmpty treats both null and "" as no logged-in user.
        if (!TextUtils.isEmpty(userId)) {
        	Intent i = new Intent(context, ChatService.class);
        	i.putExtra("userId", userId);
        	context.startService(i);
        }
    }
}
