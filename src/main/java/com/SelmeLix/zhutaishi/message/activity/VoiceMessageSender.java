/*
 * Runs when a voice recording finishes. It packs the file path, type "3", the peer id, the
 * duration cast to int, and the peer's avatar and nickname into an intent. The intent then goes to
 * the chat service's sendVoice.
 */
package com.SelmeLix.zhutaishi.message.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.SelmeLix.zhutaishi.common.views.VoiceRecordCallback;

class VoiceMessageSender implements VoiceRecordCallback {
    final IMchatActivity activity;

    VoiceMessageSender(IMchatActivity activity1) {
        activity = activity1;
    }

    @Override
    public void onRecordFinished(float time, String filePath) {
        Log.i("123", "录音时长：" + time + "  filePath=" + filePath);
        Intent intent = new Intent();
        intent.putExtra("path", filePath);
        intent.putExtra("messageType", "3");
        intent.putExtra("toUserId", activity.toUserId);
        // The cast truncates, so 2.9 becomes 2.
        intent.putExtra("voiceTime", (int) time);
        intent.putExtra("fromUserPic", activity.fromUserPic);
        intent.putExtra("fromNickName", activity.fromNickName);
        // orderNo is added only when the chat has one.
        if (!TextUtils.isEmpty(activity.orderNo)) {
            intent.putExtra("orderNo", activity.orderNo);
        }
        activity.chatService.sendVoice(activity.context, intent);
    }
}
