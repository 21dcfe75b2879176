/*
 * Stores the chat service in the chat activity once binding completes, by unwrapping the
 * ChatBinder into chatService, which sends then go through; a disconnect leaves that field
 * unchanged.
 */
package com.SelmeLix.zhutaishi.message.activity;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.SelmeLix.zhutaishi.service.ChatBinder;

class ChatServiceConnection implements ServiceConnection {
  final IMchatActivity activity;

  ChatServiceConnection(IMchatActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onServiceDisconnected(ComponentName name) {
  }

  @Override
  public void onServiceConnected(ComponentName name, IBinder binder) {
    activity.chatService = ((ChatBinder) binder).getService();
  }
}
