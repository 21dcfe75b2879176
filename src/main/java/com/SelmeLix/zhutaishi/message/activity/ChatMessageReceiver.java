/*
 * Receives chat broadcasts that carry one message as JSON in the msgJson extra, parses it into a
 * ChatMsgData, appends it to the chat activity's message list, then refreshes the list and scrolls
 * toward its end.
 */
package com.SelmeLix.zhutaishi.message.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.SelmeLix.zhutaishi.common.utils.JsonUtils;
import com.SelmeLix.zhutaishi.message.entity.ChatMsgData;

import java.util.ArrayList;

class ChatMessageReceiver extends BroadcastReceiver {
  final IMchatActivity activity;

  ChatMessageReceiver(IMchatActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    String json=intent.getStringExtra("msgJson");
    ChatMsgData msg=JsonUtils.fromJson(json,ChatMsgData.class);
    Log.i("123", "chatFragment收到广播msgJson="+json);
    // With no list yet, one is created and loadHistory is called with pageNo reset to 1 before the
    // new message is appended.
    if(activity.messages==null){
    activity.messages=new ArrayList<ChatMsgData>();
    activity.pageNo=1;
    activity.loadHistory();
    }
    activity.messages.add(msg);
    // refresh ui
    activity.chatAdapter.notifyDataSetChanged();
    activity.listView.setSelection(activity.listView.getBottom());
  }
}
