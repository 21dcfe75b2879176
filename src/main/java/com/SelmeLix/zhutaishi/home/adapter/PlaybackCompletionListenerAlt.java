/*
 * Runs when playback ends. It stops the adapter's running voiceAnimation and resets
 * owner.animatingView to the idle receive drawable.
 */
package com.SelmeLix.zhutaishi.home.adapter;

import android.media.MediaPlayer;

import com.SelmeLix.zhutaishi.R;

class PlaybackCompletionListenerAlt implements MediaPlayer.OnCompletionListener {

	final PlayVoiceClickListenerAlt parent;

	PlaybackCompletionListenerAlt(PlayVoiceClickListenerAlt parent) {
		this.parent=parent;
	}

	@Override
	public void onCompletion(MediaPlayer player) {
		if (parent.owner.voiceAnimation != null && parent.owner.voiceAnimation.isRunning())
		{
			parent.owner.voiceAnimation.stop();
		}
		// Uses the animatingView value the adapter holds at completion, not the one set at the
		// tap.
		parent.owner.animatingView.setBackgroundResource(R.drawable.ic_voice_receive_default);
	}
}
