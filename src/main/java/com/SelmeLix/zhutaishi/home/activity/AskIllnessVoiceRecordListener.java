/*
 * When a recording ends, sends the voice file through chatService and appends a local type "3"
 * message to messageList so it shows at once. It also stores the duration in voiceDuration, which
 * AskIllnessBroadcastReceiver checks before it posts the uploaded voice URL as a comment.
 */
package com.SelmeLix.zhutaishi.home.activity;

import android.content.Intent;
import android.util.Log;

import com.SelmeLix.zhutaishi.common.views.VoiceRecordCallback;
import com.SelmeLix.zhutaishi.message.entity.ChatMsgData;

class AskIllnessVoiceRecordListener implements VoiceRecordCallback {

    final AskIllnessRecordActivity activity;

    AskIllnessVoiceRecordListener(AskIllnessRecordActivity a) {
        activity = a;
    }

    @Override
    public void onRecordFinished(float recordTime, String filePath) {
        Log.i("123", (new StringBuilder()).append("录音时长：").append(recordTime).append("  filePath=").append(filePath).toString());
        // The float is truncated to whole seconds: 2.9 s becomes 2, and 0.8 s becomes 0. A value
        // of 0 later stops the broadcast receiver from posting the comment.
        activity.voiceDuration = (int) recordTime;
        Intent intent = new Intent();
        intent.putExtra("path", filePath);
        intent.putExtra("messageType", "3");
        intent.putExtra("toUserId", activity.userNickName);
        intent.putExtra("qid", activity.problemId);
        intent.putExtra("voiceTime", activity.voiceDuration);
        activity.chatService.sendVoice(activity.activityContext, intent);
        // The local message uses the file path as its content, with the same truncated duration
        // that was sent to the service.
        ChatMsgData chatMsgData = AskIllnessRecordActivity.buildChatMsg(activity.userId, activity.userNickName, "3", filePath, activity.problemId, activity.userPhone, activity.userAvatar, (int) recordTime);
        activity.messageList.add(chatMsgData);
        activity.listAdapter.notifyDataSetChanged();
        activity.listView.setSelection(activity.listView.getBottom());
    }
}
