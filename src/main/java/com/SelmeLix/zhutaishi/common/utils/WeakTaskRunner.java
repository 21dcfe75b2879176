/*
 * Runnable that holds its task and callback weakly, so a queued runner does not keep them alive.
 * When run, it calls onDone first and then the task, skipping either one if it has already been
 * collected.
 */
package com.SelmeLix.zhutaishi.common.utils;

import java.lang.ref.WeakReference;

class WeakTaskRunner implements Runnable {

    private final WeakReference<Runnable> runnableRef;
    private final WeakReference<TaskCallback> callbackRef;

    WeakTaskRunner(WeakReference<Runnable> runnable, WeakReference<TaskCallback> callback) {
        runnableRef = runnable;
        callbackRef = callback;
    }

    @Override
    public void run() {
        Runnable task = runnableRef.get();
        TaskCallback callback = callbackRef.get();
        if (callback != null) {
            callback.onDone();
        }
        if (task != null) {
            task.run();
        }
    }
}
