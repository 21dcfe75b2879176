/*
 * Posts a what-1 message to the service's handler so that ConnectHandlerCallback connects the
 * current client on the handler's thread.
 */
package com.SelmeLix.zhutaishi.service;

import android.os.Message;

class ConnectRunnable implements Runnable {
    final ChatService service;

    ConnectRunnable(ChatService service) {
        this.service = service;
    }

    @Override
    public void run() {
        Message message = Message.obtain();
        message.what = 1;
        service.handler.sendMessage(message);
    }
}
