/*
 * Holds the nickname, content, unread-count, time and avatar views of one chat list row, together
 * with the ChatMsgListAdapter that created it.
 */
package com.SelmeLix.zhutaishi.message.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ChatMsgViewHolder {

    TextView nicknameView;
    TextView contentView;
    TextView unreadView;
    TextView timeView;
    ImageView avatarView;
    final ChatMsgListAdapter adapter;

    ChatMsgViewHolder(ChatMsgListAdapter adapter2) {
        adapter = adapter2;
    }
}
