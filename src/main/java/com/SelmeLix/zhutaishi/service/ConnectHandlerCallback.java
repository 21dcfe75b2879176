/*
 * Handles message what 1 by blocking until the service's current client finishes connecting. Other
 * what values are ignored, and every message is reported as handled.
 */
package com.SelmeLix.zhutaishi.service;

import android.os.Handler;
import android.os.Message;

class ConnectHandlerCallback implements Handler.Callback {
    final ChatService service;

    ConnectHandlerCallback(ChatService service) {
        this.service = service;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                try {
                    service.client.connectBlocking();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                break;
        }
        return true;
    }
}
