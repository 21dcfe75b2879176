/*
 * Runs on the UI thread for ControlsHideTask: unless the player's currentState is 4, it hides the
 * top and bottom controls and the title and shows the start button.
 */
package com.SelmeLix.zhutaishi.home.JcVideoPlayer;

import android.view.View;

class ControlsHideRunnable implements Runnable {

    final ControlsHideTask task;

    ControlsHideRunnable(ControlsHideTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (task.player.currentState != 4) {
            task.player.bottomControls.setVisibility(View.INVISIBLE);
            task.player.startButton.setVisibility(View.VISIBLE);

            task.player.setTitleVisibility(View.INVISIBLE);
            task.player.topControls.setVisibility(View.INVISIBLE);
        }
    }
}
