/*
 * Takes the reply to a coupon-send request. Only a BaseEntity whose code is the string "0" counts
 * as success. Any other reply, including a null one, is treated as a failure that leaves the form
 * usable.
 */
package com.SelmeLix.zhutaishi.mine.activity;

import android.content.Intent;

import com.SelmeLix.zhutaishi.base.BaseEntity;
import com.SelmeLix.zhutaishi.common.utils.ToastUtils;
import com.SelmeLix.zhutaishi.common.net.ResponseListener;

/** Restarts the activity on success; otherwise sending is enabled again. */
class CouponSendResponseHandler implements ResponseListener {

    final CouponToSendActivity activity;

    CouponSendResponseHandler(CouponToSendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object object) {
        // A null reply also re-enables sending. Without this, the flag the click listener cleared
        // would stay false and block every later attempt.
        if (object == null) {
            activity.sendEnabled = true;
            return;
        }
        BaseEntity response = (BaseEntity) object;
        if ("0".equals(response.getCode())) {
            ToastUtils.show(activity.context, "发送成功");
            // A new instance of this screen is started before the current one finishes, so the
            // user gets a fresh copy of the form in its place.
            Intent intent = new Intent(activity.context, CouponToSendActivity.class);
            activity.startActivity(intent);
            activity.finish();
        } else {
            ToastUtils.show(activity.context, response.getMsg());
            activity.sendEnabled = true;
        }
    }
}
