/*
 * Shows the outcome of a verification-code request: a "sent" toast on code "0", otherwise the
 * server message. A null reply shows nothing.
 */
package com.SelmeLix.zhutaishi.mine.activity;

import com.SelmeLix.zhutaishi.base.BaseEntity;
import com.SelmeLix.zhutaishi.common.net.ResponseListener;
import com.SelmeLix.zhutaishi.common.utils.ToastUtils;

class VerifyCodeResponseListener implements ResponseListener {
    final UserRegisterActivity activity;
    VerifyCodeResponseListener(UserRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object obj) {
        if (obj != null) {
            final BaseEntity data = (BaseEntity) obj;
            final String code = data.getCode();
            if ("0".equals(code)) {
                ToastUtils.show(activity.activityContext, "验证码已发送");
            } else {
                ToastUtils.show(activity.activityContext, data.getMsg());
            }
        }
    }
}
