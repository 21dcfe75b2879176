/*
 * Opens PicDetailActivity when a chat picture is tapped. It passes two extras: the content of
 * every picture message in the adapter, and this listener's URL.
 */
package com.SelmeLix.zhutaishi.home.adapter;

import android.content.Intent;
import android.view.View;

import com.SelmeLix.zhutaishi.common.activity.PicDetailActivity;
import com.SelmeLix.zhutaishi.message.entity.ChatMsgData;

import java.util.ArrayList;

class PicClickListenerAlt implements View.OnClickListener {
	final String url;
    final ChatMessageAdapter owner;
    PicClickListenerAlt(ChatMessageAdapter owner,String url) {
    	this.owner=owner;
        this.url = url;
    }

    @Override
    public void onClick(View view) {
        // Rebuilt on every click, so the list follows the current owner.messages in order.
        owner.pictureUrls=new ArrayList<>();
        for (ChatMsgData entity : owner.messages)
        {
            // Type "2" marks a picture message, as in PicClickListener.
            if("2".equals(entity.getMessageType()))
            {
                owner.pictureUrls.add(entity.getMessage());
            }
        }
        owner.intent=new Intent(owner.context,PicDetailActivity.class);
        owner.intent.putStringArrayListExtra("listPic",owner.pictureUrls);
        owner.intent.putExtra("url",url);
        owner.context.startActivity(owner.intent);
    }
}
