/*
 * Opens PicDetailActivity for a tapped picture, passing every type "2" message body from the
 * adapter as "listPic" and the tapped image as "url".
 */
package com.SelmeLix.zhutaishi.message.adapter;

import android.content.Intent;
import android.view.View;

import com.SelmeLix.zhutaishi.common.activity.PicDetailActivity;
import com.SelmeLix.zhutaishi.message.entity.ChatMsgData;

import java.util.Iterator;

class PicDetailClickListener implements android.view.View.OnClickListener {

    final ChatMessageAdapter adapter;
    final String url;

    PicDetailClickListener(ChatMessageAdapter chatmessageadapter, String s) {
        adapter = chatmessageadapter;
        url = s;
    }

    @Override
    public void onClick(View view) {
        // The list is shared with the adapter and rebuilt from scratch on each click, so repeated
        // taps do not duplicate entries.
        adapter.listPic.clear();
        for (Iterator iterator = adapter.messages.iterator(); iterator.hasNext();) {
            ChatMsgData chatmsgdata = (ChatMsgData) iterator.next();
            if ("2".equals(chatmsgdata.getMessageType()))
                adapter.listPic.add(chatmsgdata.getMessage());
        }

        // This intent is local to the click, unlike the adapter-held intent PicClickListener uses.
        Intent intent = new Intent(adapter.context, PicDetailActivity.class);
        intent.putStringArrayListExtra("listPic", adapter.listPic);
        intent.putExtra("url", url);
        adapter.context.startActivity(intent);
    }
}
