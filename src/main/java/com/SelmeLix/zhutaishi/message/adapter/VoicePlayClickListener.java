/*
 * Plays a voice message on click and animates its indicator. It first resets one earlier
 * indicator, then makes this row's indicator the adapter's previousVoiceView, starts its
 * animation, and hands the message to AudioPlayer with a completion listener that stops the
 * animation.
 */
package com.SelmeLix.zhutaishi.message.adapter;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;

import com.SelmeLix.zhutaishi.common.utils.AudioPlayer;
import com.SelmeLix.zhutaishi.message.entity.ChatMsgData;

class VoicePlayClickListener implements android.view.View.OnClickListener {

    final ChatMsgData message;
    final ChatViewHolder holder;
    final ChatMessageAdapter adapter;

    VoicePlayClickListener(ChatMessageAdapter chatmessageadapter, ChatViewHolder chatviewholder, ChatMsgData chatmsgdata) {
        adapter = chatmessageadapter;
        holder = chatviewholder;
        message = chatmsgdata;
    }

    @Override
    public void onClick(View view) {
        // Reset whichever voice indicator was animating before
        if (adapter.previousVoiceView != null) {
            adapter.previousVoiceView.setBackgroundResource(0x7f0200f6);
            adapter.previousVoiceView = null;
        } else if (adapter.currentVoiceView != null) {
            adapter.currentVoiceView.setBackgroundResource(0x7f0200f9);
            adapter.currentVoiceView = null;
        }
        // The indicator is looked up inside this row's voice layout; the background set next must
        // be an AnimationDrawable, or the cast below fails.
        adapter.previousVoiceView = holder.voiceLayout.findViewById(0x7f0d02cd);
        adapter.previousVoiceView.setBackgroundResource(0x7f020054);
        adapter.voiceAnimation = (AnimationDrawable) adapter.previousVoiceView.getBackground();
        adapter.voiceAnimation.start();
        // The message body is passed to AudioPlayer as the source to play.
        AudioPlayer.play(message.getMessage(), new VoiceItemCompletionListener(this));
    }
}
