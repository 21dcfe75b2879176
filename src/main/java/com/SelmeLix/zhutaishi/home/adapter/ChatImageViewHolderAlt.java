/*
 * Holds the avatar, name and picture views of one image chat row, together with its owning
 * ChatMessageAdapter.
 */
package com.SelmeLix.zhutaishi.home.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.SelmeLix.zhutaishi.common.views.CircleImageView;

class ChatImageViewHolderAlt {
    public CircleImageView avatarView;
    public TextView nameView;
    public ImageView imageView;
    final ChatMessageAdapter owner;
    ChatImageViewHolderAlt(ChatMessageAdapter owner) {
        this.owner=owner;
    }
}
