/*
 * Caches the name, time, voice container and round avatar views of one chat message row, plus a
 * reference to its owning ChatMessageAdapter.
 */
package com.SelmeLix.zhutaishi.message.adapter;

import android.widget.FrameLayout;
import android.widget.TextView;

import com.SelmeLix.zhutaishi.common.views.CircleImageView;

class ChatViewHolder {

    public TextView nameView;
    public TextView timeView;
    /**
     * VoicePlayClickListener looks up the voice indicator inside this layout when the row's voice
     * message is played.
     */
    public FrameLayout voiceLayout;
    public CircleImageView avatarView;
    final ChatMessageAdapter adapter;

    ChatViewHolder(ChatMessageAdapter adapter2) {
        adapter = adapter2;
    }
}
