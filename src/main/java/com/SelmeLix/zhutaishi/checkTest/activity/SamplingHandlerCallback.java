package com.SelmeLix.zhutaishi.checkTest.activity;

import android.os.Handler;
import android.os.Message;

/**
 * Processes messages on the sampling screen's Handler. Message 11 refreshes the picture grid
 * adapter and closes the loading dialog if it is open. Returning true for every message means the
 * Handler's own handleMessage is never called.
 */
class SamplingHandlerCallback implements Handler.Callback {
  final SamplingDetailKangTiActivity activity;
  SamplingHandlerCallback(SamplingDetailKangTiActivity activity) {
    this.activity = activity;
  }

  @Override
  public boolean handleMessage(Message msg) {

    switch (msg.what) {
      case 11://处理图片回显数据
        activity.picAdapter.notifyDataSetChanged();

        if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
          activity.loadingDialog.dismiss();
        }
        break;
      default:
        break;
    }

    return true;
  }
}
