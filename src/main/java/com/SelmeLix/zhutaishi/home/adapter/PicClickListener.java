/*
 * Opens PicDetailActivity when a chat picture is tapped. It passes two extras: the content of
 * every type "2" message in the adapter's list, and the URL this listener was built with.
 */
package com.SelmeLix.zhutaishi.home.adapter;

import android.content.Intent;
import android.view.View;

import com.SelmeLix.zhutaishi.common.activity.PicDetailActivity;
import com.SelmeLix.zhutaishi.message.entity.ChatMsgData;

import java.util.ArrayList;

class PicClickListener implements View.OnClickListener {
	final String url;
    final ChatMessageAdapter owner;
    PicClickListener(ChatMessageAdapter owner,String url) {
    	this.owner=owner;
        this.url = url;
    }

    @Override
    public void onClick(View view) {
        // The list is rebuilt on every click, so it includes messages added since the last tap and
        // keeps the order of owner.messages.
        owner.pictureUrls=new ArrayList<>();
        for (ChatMsgData entity : owner.messages)
        {
            // message type "2" carries a picture
            if("2".equals(entity.getMessageType()))
            {
                owner.pictureUrls.add(entity.getMessage());
            }
        }
        // The intent is stored on the adapter and replaced on each tap.
        owner.intent=new Intent(owner.context,PicDetailActivity.class);
        owner.intent.putStringArrayListExtra("listPic",owner.pictureUrls);
        owner.intent.putExtra("url",url);
        owner.context.startActivity(owner.intent);
    }
}
