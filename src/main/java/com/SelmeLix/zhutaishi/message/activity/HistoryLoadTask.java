/*
 * Loads one page of up to 30 stored chat records for the activity's relation into the top of the
 * message list, stops the pull refresh, refreshes the list and advances pageNo to the next page.
 */
package com.SelmeLix.zhutaishi.message.activity;

import android.text.TextUtils;

import com.SelmeLix.zhutaishi.common.chat.ChatRecordDao;
import com.SelmeLix.zhutaishi.message.entity.ChatMsgData;

import java.util.Collections;
import java.util.List;

class HistoryLoadTask implements Runnable {
  final IMchatActivity activity;

  HistoryLoadTask(IMchatActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    // Without both user ids nothing runs, so pageNo and refreshing keep their values.
    if(!TextUtils.isEmpty(activity.myUserId)&&!TextUtils.isEmpty(activity.toUserId)){
    List<ChatMsgData> paged=ChatRecordDao.getPagedRecords(activity.relation, activity.pageNo, 30);
    Collections.reverse(paged);
    if(activity.messages.size()>0){
      activity.messages.addAll(0,paged);
    }else{
      activity.messages.addAll(paged);
    }
    activity.listView.stopRefresh();
    activity.chatAdapter.notifyDataSetChanged();
    // On a pull refresh, selecting index paged.size() keeps the previous top row in view; e.g. 30
    // prepended rows put it at index 30.
    if(activity.refreshing&&paged.size()>0){
    activity.listView.setSelection(paged.size());
    }
    activity.pageNo++;
    activity.refreshing=false;
    }
  }
}
