/*
 * Handles GuideActivity's handler messages. A message whose arg1 is 0 opens MainActivity and
 * closes the guide; any other message is consumed with no action, since true is always returned.
 */
package com.SelmeLix.zhutaishi.app;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

class GuideHandlerCallback implements Handler.Callback {

    final GuideActivity activity;
    
    GuideHandlerCallback(GuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.arg1) {
        case 0:
            activity.startActivity(new Intent(activity.appContext, MainActivity.class));
            activity.finish();
            break;
        }
        return true;
    }
}
