/*
 * Stores the service that a bound ChatBinder returns in the activity's chatService field. The
 * click listener and the voice record listener then send text and voice through that field.
 */
package com.SelmeLix.zhutaishi.home.activity;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.SelmeLix.zhutaishi.service.ChatBinder;

class AskIllnessServiceConnection implements ServiceConnection {

    final AskIllnessRecordActivity activity;

    AskIllnessServiceConnection(AskIllnessRecordActivity a) {
        activity = a;
    }

    @Override
    public void onServiceDisconnected(ComponentName componentname) {
    }

    @Override
    public void onServiceConnected(ComponentName componentname, IBinder ibinder) {
        // The cast requires the binder to be a ChatBinder. onServiceDisconnected does nothing, so
        // the stored reference stays as it is.
        activity.chatService = ((ChatBinder) ibinder).getService();
    }
}
