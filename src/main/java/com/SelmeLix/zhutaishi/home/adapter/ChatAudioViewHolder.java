/*
 * Holds the avatar, content, name and frame views of one audio chat row, plus the owning
 * ChatMessageAdapter.
 */
package com.SelmeLix.zhutaishi.home.adapter;

import android.widget.FrameLayout;
import android.widget.TextView;

import com.SelmeLix.zhutaishi.common.views.CircleImageView;

class ChatAudioViewHolder {
	public CircleImageView avatarView;
	public TextView contentView;
	public TextView nameView;
	/**
	 * PlayVoiceClickListenerAlt finds the voice icon inside this layout.
	 */
	public FrameLayout frameLayout;
    final ChatMessageAdapter owner;
    ChatAudioViewHolder(ChatMessageAdapter owner) {
        this.owner=owner;
    }
}
