/*
 * Handles the error messages an HttpRequestTask sends to its handler: shows a network-error toast,
 * passes the message text to the task's error listener, and logs it.
 */
package com.SelmeLix.zhutaishi.common.net;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.SelmeLix.zhutaishi.R;
import com.SelmeLix.zhutaishi.common.utils.ToastUtils;

class ErrorHandlerCallback implements Handler.Callback {
    final HttpRequestTask task;

    ErrorHandlerCallback(HttpRequestTask httprequesttask) {
        task = httprequesttask;
    }

    @Override
    public boolean handleMessage(Message msg) {
        ToastUtils.show(task.context, task.context.getResources().getString(R.string.net_error));
        // msg.obj must be non-null; the task sets it to the exception's string.
        task.errorListener.error(msg.obj.toString());
        Log.i("http", "error：" + msg.obj.toString());
        return true;
    }
}
