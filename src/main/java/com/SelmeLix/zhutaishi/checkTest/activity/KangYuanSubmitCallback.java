/*
 * Response listener for the sample submit of SamplingDetailKangYuanActivity. With a code of "0" it
 * returns RESULT_OK with the sampling time, the health description text, a test type and instId,
 * then finishes. Any other code shows the server message in a toast and keeps the screen open, and
 * a null response does nothing.
 */
package com.SelmeLix.zhutaishi.checkTest.activity;

import android.app.Activity;
import android.content.Intent;

import com.SelmeLix.zhutaishi.base.BaseEntity;
import com.SelmeLix.zhutaishi.common.utils.ToastUtils;
import com.SelmeLix.zhutaishi.common.net.ResponseListener;

 class KangYuanSubmitCallback implements ResponseListener {

        final SamplingDetailKangYuanActivity activity;
        KangYuanSubmitCallback(SamplingDetailKangYuanActivity activity) {
            this.activity = activity;
        }
        @Override
        public void onResponse(Object response) {
            // 提交样品信息,成功后返回采样页面
            if (response != null) {
                BaseEntity entity = (BaseEntity) response;
                if ("0".equals(entity.getCode())) {
                    Intent intent = new Intent();
                    intent.putExtra("samplingTimeStr", activity.samplingTimeStr);
                    // The health description is read from the edit field when the response
                    // arrives, not when the submit was sent.
                    intent.putExtra("healthDescribe", activity.healthDescribeEdit.getText().toString());
                    intent.putExtra("testType", "kt");
                    intent.putExtra("instId", activity.instId);
                    activity.setResult(Activity.RESULT_OK, intent);
                    activity.finish();
                } else {
                    ToastUtils.show(activity.context, entity.getMsg());
                }
            }
        }
    }
