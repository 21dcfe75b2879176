/*
 * On the UI thread, refreshes the player's progress and time display, but only while its
 * currentState is 2.
 */
package com.SelmeLix.zhutaishi.home.JcVideoPlayer;

class ProgressRunnable implements Runnable {

    final ProgressTask task;

    ProgressRunnable(ProgressTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (task.player.currentState == 2) {
            task.player.updateProgressAndTime();
        }
    }
}
