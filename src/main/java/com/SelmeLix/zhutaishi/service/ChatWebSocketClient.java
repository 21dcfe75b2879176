/*
 * WebSocket client that sends the service's pending text and bytes when a connection opens and
 * passes each text frame to ChatService. Frames parsed as type 2 go to handleOfflineMessages; all
 * others go to onMessageReceived. The service also gets flags for whether the chat screen or the
 * question record screen is on top. Errors and closes are only logged.
 */
package com.SelmeLix.zhutaishi.service;

import android.text.TextUtils;
import android.util.Log;

import com.SelmeLix.zhutaishi.common.utils.JsonUtils;

import java.net.URI;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.drafts.Draft;
import org.java_websocket.handshake.ServerHandshake;

class ChatWebSocketClient extends WebSocketClient {
    final ChatService service;

    ChatWebSocketClient(ChatService service, URI serverUri, Draft protocolDraft) {
        super(serverUri, protocolDraft);
        this.service = service;
    }

    @Override
    public void onOpen(ServerHandshake handshakedata) {
        Log.i("serve_","聊天连接调用onOpen（）");
        // Text goes out before bytes. Neither field is cleared here, so each keeps its value until
        // startChat changes it.
        if (!TextUtils.isEmpty(service.pendingJson)) {
            service.client.send(service.pendingJson);
        }
        if (service.pendingVoice != null) {
            service.client.send(service.pendingVoice);
        }
    }

    @Override
    public void onMessage(String message) {
        Log.i("serve_","收到消息："+message);
        int type = JsonUtils.parseMessageType(message);
        boolean isChatting = service.isActivityOnTop(service.getApplicationContext(), "IMchatActivity");
        boolean isIll = service.isActivityOnTop(service.getApplicationContext(), "AskIllnessRecordActivity");
        if (type == 2) {
            service.handleOfflineMessages(message, isChatting);
        } else {
            service.onMessageReceived(message, isChatting,isIll); // 收到有意义的消息，先做相关处理
        }
    }

    @Override
    public void onError(Exception ex) {
        Log.i("serve_","聊天连接调用onError（）");
    }

    @Override
    public void onClose(int code, String reason, boolean remote) {
        Log.i("serve_","聊天连接调用onClose（）");
    }
}
