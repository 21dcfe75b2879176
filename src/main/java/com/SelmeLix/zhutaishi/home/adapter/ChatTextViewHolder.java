/*
 * Holds the avatar, title and time views of one text chat row with its owning ChatMessageAdapter.
 */
package com.SelmeLix.zhutaishi.home.adapter;

import android.widget.TextView;

import com.SelmeLix.zhutaishi.common.views.CircleImageView;

class ChatTextViewHolder {
    public CircleImageView avatarView;
   public TextView titleView;
   public TextView timeView;
    final ChatMessageAdapter owner;
    ChatTextViewHolder(ChatMessageAdapter owner) {
        this.owner=owner;
    }
}
