/*
 * When voice playback ends, stops the adapter's voice animation if it is running and resets the
 * adapter's current voice view to its idle background.
 */
package com.SelmeLix.zhutaishi.message.adapter;

import android.media.MediaPlayer;

class VoiceCompletionListener implements MediaPlayer.OnCompletionListener {

    final VoicePlayListener listener;

    VoiceCompletionListener(VoicePlayListener voiceplaylistener) {
        listener = voiceplaylistener;
    }

    @Override
    public void onCompletion(MediaPlayer mediaplayer) {
        // The null check covers playback ending before any animation was assigned.
        if (listener.adapter.voiceAnimation != null && listener.adapter.voiceAnimation.isRunning())
            listener.adapter.voiceAnimation.stop();
        listener.adapter.currentVoiceView.setBackgroundResource(0x7f0200f9);
    }
}
