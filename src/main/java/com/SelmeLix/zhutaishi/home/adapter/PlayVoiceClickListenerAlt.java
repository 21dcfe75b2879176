/*
 * Plays a voice message and animates its icon when the row is tapped. It first resets whichever
 * previous icon the adapter tracks. It then stores this row's icon in owner.animatingView with the
 * anim_line_voice_send_end animation. Playback goes through AudioPlayer with a
 * PlaybackCompletionListenerAlt, which later stops the animation.
 */
package com.SelmeLix.zhutaishi.home.adapter;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;

import com.SelmeLix.zhutaishi.R;
import com.SelmeLix.zhutaishi.common.utils.AudioPlayer;
import com.SelmeLix.zhutaishi.message.entity.ChatMsgData;

class PlayVoiceClickListenerAlt implements View.OnClickListener {

	final ChatAudioViewHolder holder;
	final ChatMsgData message;
	final ChatMessageAdapter owner;
	PlayVoiceClickListenerAlt(ChatMessageAdapter owner, ChatAudioViewHolder holder, ChatMsgData message) {
		this.owner=owner;
		this.holder=holder;
		this.message=message;
	}

	@Override
	public void onClick(View view) {
		if (owner.animatingView != null) {
			owner.animatingView.setBackgroundResource(R.drawable.ic_voice_receive_default);
			owner.animatingView = null;
		}else if (owner.lastVoiceView != null) {
			owner.lastVoiceView.setBackgroundResource(R.drawable.ic_voice_send_default);
			owner.lastVoiceView = null;
		}
		// The icon is found by a numeric id inside this holder's frameLayout.
		owner.animatingView=holder.frameLayout.findViewById(2131559117);
		owner.animatingView.setBackgroundResource(R.drawable.anim_line_voice_send_end);
		// getBackground returns the drawable just set, and it is kept on the adapter so the
		// completion listener can stop it.
		owner.voiceAnimation=(AnimationDrawable)owner.animatingView.getBackground();
		owner.voiceAnimation.start();
		AudioPlayer.play(message.getMessage(),new PlaybackCompletionListenerAlt(this));
	}
}
