/*
 * Receives local broadcasts for the "com.zts.chatServeFarmer" action, which ChatService registers
 * it for. On messageType "11" it closes an open WebSocket connection, unregisters itself and stops
 * the service. It reads and clears the service's package-private client and receiver fields
 * directly.
 */
package com.SelmeLix.zhutaishi.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

class ChatMessageReceiver extends BroadcastReceiver {
    final ChatService service;

    ChatMessageReceiver(ChatService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String msgType = intent.getStringExtra("messageType");
        // 退出登录调用
        if ("11".equals(msgType)) {
            // It acts only when a connection exists and is open. If the socket is already closed,
            // the receiver stays registered and the service keeps running.
            if (service.client != null && !service.client.getConnection().isClosed()) {
                Log.i("serve_","intentServe收到广播=-----退出聊天连接");
                try {
                    service.client.closeBlocking();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                // try再unregister，否则会报例外。
                try {
                    // The null check and the reset to null keep a second "11" broadcast, or a
                    // later onDestroy, from unregistering the same receiver again.
                    if (service.receiver != null) {
                        LocalBroadcastManager.getInstance(service.getApplicationContext()).unregisterReceiver(service.receiver);
                        service.receiver = null;
                        service.stopSelf();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
    }
}
