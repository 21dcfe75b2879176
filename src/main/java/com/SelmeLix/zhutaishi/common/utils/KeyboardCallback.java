package com.SelmeLix.zhutaishi.common.utils;

/**
 * Told when a key of the custom keyboard is picked.
 */
public interface KeyboardCallback {
    /**
     * Called after the key's edit, also for cancel and ignored keys.
     */
    void onPicked();
}
