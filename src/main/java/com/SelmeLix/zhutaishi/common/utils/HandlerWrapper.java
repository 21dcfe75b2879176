package com.SelmeLix.zhutaishi.common.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * A main-thread Handler behind a small interface: messages go to the given callback, tasks run on
 * the main looper.
 */
public class HandlerWrapper {

    private final Handler handler;

    public HandlerWrapper() {
        // Uses the main looper whichever thread builds it, so posted tasks may touch views.
        handler = new Handler(Looper.getMainLooper());
    }

    public HandlerWrapper(Handler.Callback callback) {
        // Messages go to the callback first. If it returns false they reach handleMessage, which
        // does nothing here.
        handler = new Handler(Looper.getMainLooper(), callback);
    }

    public boolean sendMessage(Message msg) {
        return handler.sendMessage(msg);
    }

    public boolean send(Message msg) {
        return handler.sendMessage(msg);
    }

    public boolean post(Runnable task) {
        return handler.post(task);
    }

    public boolean postDelayed(Runnable task, long delayMillis) {
        return handler.postDelayed(task, delayMillis);
    }

    public void remove(Runnable task) {
        // Removes only pending posts of this same Runnable instance. One already running is not
        // stopped.
        handler.removeCallbacks(task);
    }
}
