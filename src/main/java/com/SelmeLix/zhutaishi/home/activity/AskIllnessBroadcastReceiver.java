/*
 * Relays broadcasts to the owning AskIllnessRecordActivity based on the "type" extra: "refresh"
 * reloads the detail, and "voiceUrl" posts the received URL as a type "3" comment. Any other or
 * missing type is ignored.
 */
package com.SelmeLix.zhutaishi.home.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

class AskIllnessBroadcastReceiver extends BroadcastReceiver {

    final AskIllnessRecordActivity activity;

    AskIllnessBroadcastReceiver(AskIllnessRecordActivity a) {
        activity = a;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String intentType = intent.getStringExtra("type");
        if ("refresh".equals(intentType)) {
            Log.i("123", "\u8bba\u575b\u6536\u5230\u5e7f\u64ad--refresh");
            activity.loadDetail();
        } else if ("voiceUrl".equals(intentType)) {
            String voiceUrl = intent.getStringExtra("voiceUrl");
            Log.i("123", (new StringBuilder()).append("\u8bba\u575b\u6536\u5230\u5e7f\u64ad--voiceUrl=").append(voiceUrl).toString());
            // The URL is posted only when voiceDuration, which AskIllnessVoiceRecordListener sets
            // in whole seconds, is positive and the URL is non-empty. Otherwise the broadcast is
            // only logged.
            if (activity.voiceDuration > 0 && !TextUtils.isEmpty(voiceUrl)) {
                activity.postComment(voiceUrl, "3");
            }
        }
    }
}
