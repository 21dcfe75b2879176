/*
 * Handler callback for NumForKangTiActivity that handles no message itself. Returning false lets
 * the Handler fall through to its own handleMessage.
 */
package com.SelmeLix.zhutaishi.checkTest.activity;

import android.os.Handler;
import android.os.Message;

class KangTiHandlerCallback implements Handler.Callback {
    final NumForKangTiActivity activity;

    KangTiHandlerCallback(NumForKangTiActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }
}
