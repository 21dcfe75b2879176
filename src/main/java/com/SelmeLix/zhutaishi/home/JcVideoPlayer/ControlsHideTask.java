/*
 * Timer callback that moves the control-hiding work onto the UI thread. When the player's context
 * is null or not an Activity the tick does nothing, since runOnUiThread needs an Activity.
 */
package com.SelmeLix.zhutaishi.home.JcVideoPlayer;

import android.app.Activity;

import java.util.TimerTask;

class ControlsHideTask extends TimerTask {

    final JCVideoPlayer player;

    ControlsHideTask(JCVideoPlayer player) {
        this.player = player;
    }

    @Override
    public void run() {
        if (player.getContext() != null && player.getContext() instanceof Activity) {
            ((Activity) player.getContext()).runOnUiThread(new ControlsHideRunnable(this));
        }
    }
}
