/*
 * Reports the result of a verification-code request on ForgotPasswordActivity as a toast. A reply
 * with code "0" shows a fixed confirmation; any other code shows the server's own message. A null
 * reply shows nothing. The countdown started by the click listener keeps running in every case.
 */
package com.SelmeLix.zhutaishi.mine.activity;

import com.SelmeLix.zhutaishi.base.BaseEntity;
import com.SelmeLix.zhutaishi.common.utils.ToastUtils;
import com.SelmeLix.zhutaishi.common.net.ResponseListener;

class ForgotCodeResponseHandler implements ResponseListener {

    final ForgotPasswordActivity activity;

    ForgotCodeResponseHandler(ForgotPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object object) {
        if (object == null) return;
        BaseEntity response = (BaseEntity) object;
        if ("0".equals(response.getCode())) {
            ToastUtils.show(activity.context, "验证码已发送");
        } else {
            ToastUtils.show(activity.context, response.getMsg());
        }
    }
}
