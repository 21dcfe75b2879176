/*
 * Receives the events MediaPlayerManager forwards; onPrepared gets the position in milliseconds to
 * resume from.
 */
package com.SelmeLix.zhutaishi.home.JcVideoPlayer;

interface PlayerCallback {

    void onPrepared(int progress);

    void onCompletion();

    void onBufferingUpdate(int percent);

    void onSeekComplete();

    void onError(int what, int extra);

    void onVideoSizeChanged();

    void onStateChanged();
}
