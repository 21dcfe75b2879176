/*
 * Response listener for the delivery info submit of WuLiuInfoActivity. With code "0", it starts
 * OrderResultActivity with flag "OrderResultActivity" when whereFrom equals that name, and
 * otherwise finishes the screen. Any other code shows the server message in a toast, and a null
 * response does nothing.
 */
package com.SelmeLix.zhutaishi.checkTest.activity;

import android.content.Intent;
import android.text.TextUtils;

import com.SelmeLix.zhutaishi.base.BaseEntity;
import com.SelmeLix.zhutaishi.common.utils.ToastUtils;
import com.SelmeLix.zhutaishi.common.net.ResponseListener;

 class WuLiuInfoSubmitCallback implements ResponseListener {

        final WuLiuInfoActivity activity;
        WuLiuInfoSubmitCallback(WuLiuInfoActivity activity) {
            this.activity = activity;
        }
        @Override
        public void onResponse(Object response) {
            /*提交物流信息，跳转至相应页面*/
            if (response != null) {
                BaseEntity entity = (BaseEntity) response;
                if ("0".equals(entity.getCode())) {
                    if (!TextUtils.isEmpty(activity.whereFrom) && "OrderResultActivity".equals(activity.whereFrom)) {
                        Intent intent = new Intent(activity.activityContext, OrderResultActivity.class);
                        intent.putExtra("flag", "OrderResultActivity");
                        // This branch starts the next screen without finishing the current one.
                        activity.startActivity(intent);
                    } else {
                        activity.finish();
                    }
                } else {
                    ToastUtils.show(activity.activityContext, entity.getMsg());
                }
            }
        }
    }
