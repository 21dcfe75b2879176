/*
 * Handles every message on the activity's HandlerWrapper by doing nothing and returning true,
 * which marks it as consumed.
 */
package com.SelmeLix.zhutaishi.cityList.activity;

import android.os.Handler;
import android.os.Message;

class MessageCallback implements Handler.Callback {
    final CityListActivity activity;

    MessageCallback(CityListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message message) {
        return true;
    }
}
