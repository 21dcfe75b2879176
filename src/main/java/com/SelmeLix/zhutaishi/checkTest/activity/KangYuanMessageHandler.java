/*
 * Handler callback for SamplingDetailKangYuanActivity. Message 11, which KangYuanUploadCallback
 * sends after a successful upload, redraws the picture grid and closes the loading dialog if it is
 * showing.
 */
package com.SelmeLix.zhutaishi.checkTest.activity;

import android.os.Handler;
import android.os.Message;

class KangYuanMessageHandler implements Handler.Callback {

        final SamplingDetailKangYuanActivity activity;
        KangYuanMessageHandler(SamplingDetailKangYuanActivity activity) {
            this.activity = activity;
        }
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 11:
                    // 上传图片成功，刷新
                    activity.picAdapter.notifyDataSetChanged();
                    if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
                        activity.loadingDialog.dismiss();
                    }
                    break;
            }
            // Every message, including unknown what values, is reported as handled.
            return true;
        }
    }
