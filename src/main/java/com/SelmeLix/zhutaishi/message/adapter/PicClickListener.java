/*
 * Opens the picture viewer for a tapped image message. It rebuilds the adapter's shared picture
 * list from every message whose type is "2", then starts PicDetailActivity with that list under
 * "listPic" and the tapped image under "url".
 */
package com.SelmeLix.zhutaishi.message.adapter;

import android.content.Intent;
import android.view.View;

import com.SelmeLix.zhutaishi.common.activity.PicDetailActivity;
import com.SelmeLix.zhutaishi.message.entity.ChatMsgData;

import java.util.Iterator;

class PicClickListener implements android.view.View.OnClickListener {

    final ChatMessageAdapter adapter;
    final String url;

    PicClickListener(ChatMessageAdapter chatmessageadapter, String s) {
        adapter = chatmessageadapter;
        url = s;
    }

    @Override
    public void onClick(View view) {
        // Clearing first keeps pictures from an earlier click from being listed twice.
        adapter.listPic.clear();
        for (Iterator iterator = adapter.messages.iterator(); iterator.hasNext();) {
            ChatMsgData chatmsgdata = (ChatMsgData) iterator.next();
            if ("2".equals(chatmsgdata.getMessageType()))
                adapter.listPic.add(chatmsgdata.getMessage());
        }

        // The intent is kept on the adapter, so it is replaced on every click.
        adapter.intent = new Intent(adapter.context, PicDetailActivity.class);
        adapter.intent.putStringArrayListExtra("listPic", adapter.listPic);
        adapter.intent.putExtra("url", url);
        adapter.context.startActivity(adapter.intent);
    }
}
