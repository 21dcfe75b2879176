/*
 * Holds the avatar, content, name and frame views of one audio chat row, plus the owning
 * ChatMessageAdapter.
 */
package com.SelmeLix.zhutaishi.home.adapter;

import android.widget.FrameLayout;
import android.widget.TextView;

import com.SelmeLix.zhutaishi.common.views.CircleImageView;

class ChatAudioViewHolderAlt {
    public CircleImageView avatarView;
    public TextView contentView;
    public TextView nameView;
    /**
     * PlayVoiceClickListener looks up this row's voice icon inside this layout when it is tapped.
     */
    public FrameLayout frameLayout;
    final ChatMessageAdapter owner;
    ChatAudioViewHolderAlt(ChatMessageAdapter owner) {
        this.owner=owner;
    }
}
