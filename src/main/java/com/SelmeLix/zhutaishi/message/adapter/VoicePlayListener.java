/*
 * Starts playback of a sent voice message on click. It first resets the adapter's current animated
 * view, or else its previous one, to an idle background. It then makes this row's animation view
 * current, starts its frame animation, and hands the message text to AudioPlayer with a completion
 * listener holding this object.
 */
package com.SelmeLix.zhutaishi.message.adapter;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;

import com.SelmeLix.zhutaishi.R;
import com.SelmeLix.zhutaishi.common.utils.AudioPlayer;
import com.SelmeLix.zhutaishi.message.entity.ChatMsgData;

/**
 * playing voice track
 * 
 */
class VoicePlayListener implements View.OnClickListener {

	ChatMessageAdapter adapter;
	ChatViewHolder2 holder;
	ChatMsgData message;

	public VoicePlayListener(ChatMessageAdapter adapter, ChatViewHolder2 holder, ChatMsgData message) {
		this.adapter = adapter;
		this.holder = holder;
		this.message = message;
	}

	@Override
	public void onClick(View v) {

		if (adapter.currentVoiceView != null) {
			adapter.currentVoiceView.setBackgroundResource(R.drawable.adj_voice);
			adapter.currentVoiceView = null;
		} else if (adapter.previousVoiceView != null) {
			adapter.previousVoiceView.setBackgroundResource(R.drawable.ic_chat_left_voice);
			adapter.previousVoiceView = null;
		}
		adapter.currentVoiceView = holder.voiceLayout.findViewById(R.id.voice_anim);
		adapter.currentVoiceView.setBackgroundResource(R.drawable.voice_play_anim);
		// The cast requires voice_play_anim to be an animation drawable; any other drawable type
		// throws ClassCastException.
		adapter.voiceAnimation = (AnimationDrawable) adapter.currentVoiceView.getBackground();
		adapter.voiceAnimation.start();

		AudioPlayer.play(message.getMessage(), new VoiceCompletionListener(this));

	}

}
