/*
 * Posts PauseStateRunnable to the UI thread. The player's context must be an Activity, or the cast
 * throws.
 */
package com.SelmeLix.zhutaishi.home.JcVideoPlayer;

import android.app.Activity;

class PauseRequestRunnable implements Runnable {
    final JCVideoPlayer player;
    PauseRequestRunnable(JCVideoPlayer player) {
        this.player = player;
    }

    @Override
    public void run() {
        ((Activity) player.getContext()).runOnUiThread(new PauseStateRunnable(this));
    }
}
