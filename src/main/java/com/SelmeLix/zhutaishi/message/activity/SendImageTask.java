/*
 * Sends the picture at the activity's picturePath as an image chat message by packing the path,
 * recipient, sender picture and nickname, messageType 2 and, when set, the order number into an
 * Intent for the bound chat service.
 */
package com.SelmeLix.zhutaishi.message.activity;

import android.content.Intent;
import android.text.TextUtils;

class SendImageTask implements Runnable {
  final IMchatActivity activity;

  SendImageTask(IMchatActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    // A null or empty path sends nothing and leaves inputText unchanged.
    if (activity.picturePath != null && activity.picturePath.length() > 0) {
      activity.inputText = activity.picturePath;
      Intent intent = new Intent();
      intent.putExtra("path", activity.picturePath);
      intent.putExtra("toUserId", activity.toUserId);
      intent.putExtra("messageType", "2");// 图片消息
      intent.putExtra("fromUserPic", activity.fromUserPic);
      intent.putExtra("fromNickName", activity.fromNickName);
      // 这里判断是否从订单中选择联系人的
      if (!TextUtils.isEmpty(activity.orderNo)) {
        intent.putExtra("orderNo", activity.orderNo);
      }
      // chatService is the one stored by ChatServiceConnection after binding.
      activity.chatService.sendImage(intent);
    }
  }
}
