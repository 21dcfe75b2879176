package com.SelmeLix.zhutaishi.common.utils;

/**
 * Told just before a WeakTaskRunner runs its task.
 */
interface TaskCallback {
    void onDone();
}
