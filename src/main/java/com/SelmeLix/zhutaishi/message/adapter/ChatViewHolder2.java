/*
 * Caches the same four row views as ChatViewHolder (name, time, voice container, round avatar) and
 * the owning ChatMessageAdapter.
 */
package com.SelmeLix.zhutaishi.message.adapter;

import android.widget.FrameLayout;
import android.widget.TextView;

import com.SelmeLix.zhutaishi.common.views.CircleImageView;

class ChatViewHolder2 {

    public TextView nameView;
    public TextView timeView;
    public FrameLayout voiceLayout;
    public CircleImageView avatarView;
    final ChatMessageAdapter adapter;

    ChatViewHolder2(ChatMessageAdapter adapter2) {
        adapter = adapter2;
    }
}
