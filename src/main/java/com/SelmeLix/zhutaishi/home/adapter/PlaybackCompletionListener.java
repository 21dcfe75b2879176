/*
 * Runs when playback finishes. It stops the adapter's shared voiceAnimation if it is running and
 * puts the idle send drawable on owner.lastVoiceView.
 */
package com.SelmeLix.zhutaishi.home.adapter;

import android.media.MediaPlayer;

import com.SelmeLix.zhutaishi.R;

class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {

	final PlayVoiceClickListener parentListener;
	PlaybackCompletionListener(PlayVoiceClickListener parentListener) {
		this.parentListener=parentListener;
	}
	
	@Override
	public void onCompletion(MediaPlayer player) {
		if ((parentListener.owner.voiceAnimation != null)
				&& (parentListener.owner.voiceAnimation.isRunning()))
			parentListener.owner.voiceAnimation.stop();
		// The icon reset is whichever view lastVoiceView holds at completion time.
		parentListener.owner.lastVoiceView.setBackgroundResource(R.drawable.ic_voice_send_default);
	}
}
