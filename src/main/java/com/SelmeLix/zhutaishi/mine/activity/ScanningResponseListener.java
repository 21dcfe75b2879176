/*
 * Reports a scanning request's outcome with a toast: a fixed success text for code "0", the
 * server's message for any other code, and a fixed try-again text when no entity arrives.
 */
package com.SelmeLix.zhutaishi.mine.activity;

import com.SelmeLix.zhutaishi.base.BaseEntity;
import com.SelmeLix.zhutaishi.common.net.ResponseListener;
import com.SelmeLix.zhutaishi.common.utils.ToastUtils;

class ScanningResponseListener implements ResponseListener {
    final ScanningActivity activity;

    ScanningResponseListener(ScanningActivity scanningActivity) {
        this.activity = scanningActivity;
    }

    @Override
    public void onResponse(Object response) {
        BaseEntity bkEntity = (BaseEntity) response;
        if (bkEntity != null) {
            // Calling equals on the literal "0" means a null code falls to the server-message
            // branch and does not throw.
            if ("0".equals(bkEntity.getCode())) {
                ToastUtils.show(this.activity.context, "获取成功");
            } else {
                ToastUtils.show(this.activity.context, bkEntity.getMsg());
            }
        } else {
            ToastUtils.show(this.activity.context, "获取失败请稍后重试");
        }
    }
}
