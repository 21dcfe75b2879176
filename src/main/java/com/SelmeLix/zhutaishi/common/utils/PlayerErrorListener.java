/*
 * On any playback error it resets the shared AudioPlayer player; returning false lets MediaPlayer
 * go on to call its completion listener.
 */
package com.SelmeLix.zhutaishi.common.utils;

import android.media.MediaPlayer;

final class PlayerErrorListener implements
        MediaPlayer.OnErrorListener {
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        AudioPlayer.player.reset();
        return false;
    }
}
