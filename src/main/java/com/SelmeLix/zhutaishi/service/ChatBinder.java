/*
 * Binder handed out by ChatService.onBind that gives bound clients the running service instance.
 */
package com.SelmeLix.zhutaishi.service;

import android.os.Binder;

public class ChatBinder extends Binder {

    final ChatService service;

    public ChatBinder(ChatService service) {
        this.service = service;
    }

    public ChatService getService() {
        return this.service;
    }
}
