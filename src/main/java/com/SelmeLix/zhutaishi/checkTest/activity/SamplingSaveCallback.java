/*
 * Handles the save-sample response for SamplingDetailKangTiActivity. A code of "0" returns
 * RESULT_OK with the sampling time, health description, test type "kt" and instId, then closes the
 * screen. Any other code shows the server message and keeps the screen open.
 */
package com.SelmeLix.zhutaishi.checkTest.activity;

import android.app.Activity;
import android.content.Intent;

import com.SelmeLix.zhutaishi.base.BaseEntity;
import com.SelmeLix.zhutaishi.common.net.ResponseListener;
import com.SelmeLix.zhutaishi.common.utils.ToastUtils;

class SamplingSaveCallback implements ResponseListener {
  final SamplingDetailKangTiActivity activity;
  SamplingSaveCallback(SamplingDetailKangTiActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onResponse(Object obj) {
    // A null response is ignored, so the screen stays open with no message.
    if (obj != null) {
      BaseEntity base = (BaseEntity) obj;
      if ("0".equals(base.getCode())) {
        Intent intent = new Intent();
        intent.putExtra("samplingTimeStr", activity.samplingTimeStr);
        // The description is read from the input box at response time, so edits made while the
        // request was pending are the ones returned.
        intent.putExtra("healthDescribe", activity.healthDescribeInput.getText().toString());
        intent.putExtra("testType", "kt");
        intent.putExtra("instId", activity.instId);
        activity.setResult(Activity.RESULT_OK, intent);

        activity.finish();
      } else {
        ToastUtils.show(activity.activityContext, base.getMsg());
      }
    }
  }
}
