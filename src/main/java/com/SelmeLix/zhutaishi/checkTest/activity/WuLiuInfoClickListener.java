/*
 * Click handler for WuLiuInfoActivity. Back finishes the screen, and each of the two delivery
 * buttons sets deliveryMode before it calls submitDeliveryInfo.
 */
package com.SelmeLix.zhutaishi.checkTest.activity;

import android.view.View;

import com.SelmeLix.zhutaishi.R;
import com.SelmeLix.zhutaishi.common.utils.ToastUtils;

 class WuLiuInfoClickListener implements View.OnClickListener {
        final WuLiuInfoActivity activity;
        WuLiuInfoClickListener(WuLiuInfoActivity activity) {
            this.activity = activity;
        }
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.actionBar_back:
                    activity.finish();
                    break;
                case R.id.tv_selfDelivery:
                    // 同城自送
                    activity.deliveryMode = "同城自送";
                    // Self delivery submits at once, with no check of the express number.
                    activity.submitDeliveryInfo();
                    break;
                case R.id.tv_sendExpress:
                    // 快递
                    activity.deliveryMode = "快递";
                    activity.expressNo = activity.expressNoInput.getText().toString();
                    // An express number shorter than 10 characters is refused with a toast, so 9
                    // characters fail and 10 pass. deliveryMode stays set to "快递" either way.
                    if (activity.expressNo.length() < 10) {
                        ToastUtils.show(activity.activityContext, "亲，物流单号最少为10位哦");
                    } else {
                        activity.submitDeliveryInfo();
                    }
                    break;
            }
        }
    }
