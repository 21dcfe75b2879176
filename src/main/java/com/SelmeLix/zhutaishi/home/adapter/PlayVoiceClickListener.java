/*
 * Plays a voice message and animates its icon when the row is tapped. It first resets the previous
 * icon the adapter still tracks to an idle drawable. It then records this row's icon in
 * owner.lastVoiceView and starts the shared voiceAnimation on it. Finally it passes the message
 * content to AudioPlayer with a PlaybackCompletionListener that ends the animation.
 */
package com.SelmeLix.zhutaishi.home.adapter;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;

import com.SelmeLix.zhutaishi.R;
import com.SelmeLix.zhutaishi.common.utils.AudioPlayer;
import com.SelmeLix.zhutaishi.message.entity.ChatMsgData;

class PlayVoiceClickListener implements View.OnClickListener {
	
	final ChatAudioViewHolderAlt holder;
	final ChatMsgData message;
	final ChatMessageAdapter owner;

	PlayVoiceClickListener(ChatMessageAdapter owner,ChatAudioViewHolderAlt holder,ChatMsgData message) {
		this.owner=owner;
		this.holder=holder;
		this.message=message;
	}
	
	@Override
	public void onClick(View view) {
		//为什么在这里将前一次的录音背景设置为初始值，还要再设置一次
		if (owner.animatingView != null) {
			owner.animatingView.setBackgroundResource(R.drawable.ic_voice_receive_default);
			owner.animatingView = null;
		}else if (owner.lastVoiceView != null) {
			owner.lastVoiceView.setBackgroundResource(R.drawable.ic_voice_send_default);
			owner.lastVoiceView = null;
		}
		owner.lastVoiceView=holder.frameLayout.findViewById(R.id.iv_voice);
		owner.lastVoiceView.setBackgroundResource(R.drawable.anim_line_voice_send);
		// The cast only works because the background just set is an animation drawable; any other
		// resource would throw ClassCastException here.
		owner.voiceAnimation = (AnimationDrawable) owner.lastVoiceView.getBackground();
		owner.voiceAnimation.start();
		// The completion listener reads owner.lastVoiceView when playback ends, not the value it
		// had now.
		AudioPlayer.play(message.getMessage(),new PlaybackCompletionListener(this));
	}
}
