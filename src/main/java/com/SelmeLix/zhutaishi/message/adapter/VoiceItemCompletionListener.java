/*
 * Runs when playback started by VoicePlayClickListener finishes. It stops the running voice
 * animation and gives the adapter's previous voice view the same background that
 * VoicePlayClickListener applies when it resets that view.
 */
package com.SelmeLix.zhutaishi.message.adapter;

import android.media.MediaPlayer;

class VoiceItemCompletionListener implements MediaPlayer.OnCompletionListener {

    final VoicePlayClickListener clickListener;

    VoiceItemCompletionListener(VoicePlayClickListener voiceplayclicklistener) {
        clickListener = voiceplayclicklistener;
    }

    @Override
    public void onCompletion(MediaPlayer mediaplayer) {
        if (clickListener.adapter.voiceAnimation != null && clickListener.adapter.voiceAnimation.isRunning())
            clickListener.adapter.voiceAnimation.stop();
        clickListener.adapter.previousVoiceView.setBackgroundResource(0x7f0200f6);
    }
}
