/*
 * Pauses the shared MediaPlayerManager player on the UI thread and sets the player's currentState
 * to 1.
 */
package com.SelmeLix.zhutaishi.home.JcVideoPlayer;

class PauseStateRunnable implements Runnable {
    final PauseRequestRunnable task;
    PauseStateRunnable(PauseRequestRunnable task) {
        this.task = task;
    }

    @Override
    public void run() {
        MediaPlayerManager.getInstance().mediaPlayer.pause();
        task.player.currentState = 1;
    }
}
