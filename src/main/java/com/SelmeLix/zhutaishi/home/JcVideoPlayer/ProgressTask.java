/*
 * Timer callback that hands the progress refresh to the UI thread through runOnUiThread. The tick
 * is skipped when the player's context is null or not an Activity.
 */
package com.SelmeLix.zhutaishi.home.JcVideoPlayer;

import android.app.Activity;

import java.util.TimerTask;

class ProgressTask extends TimerTask {

    final JCVideoPlayer player;

    ProgressTask(JCVideoPlayer player) {
        this.player = player;
    }

    @Override
    public void run() {
        if (player.getContext() != null && player.getContext() instanceof Activity) {
            ((Activity) player.getContext()).runOnUiThread(new ProgressRunnable(this));
        }
    }
}
