/*
 * Handles the authentication submit reply. Code "0" shows a message, chosen by tempFlag, that
 * reads as either an edit or a first submission, then closes the screen. Any other code shows the
 * server message and re-enables submitting.
 */
package com.SelmeLix.zhutaishi.mine.activity;

import com.SelmeLix.zhutaishi.base.BaseEntity;
import com.SelmeLix.zhutaishi.common.net.ResponseListener;
import com.SelmeLix.zhutaishi.common.utils.ToastUtils;

class AuthSubmitResponseListener implements ResponseListener {
    final AuthenticationDoctorActivity activity;
    AuthSubmitResponseListener(AuthenticationDoctorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object obj) {
        if(obj != null) {
            final BaseEntity data = (BaseEntity) obj;
            final String code = data.getCode();
            if("0".equals(code)) {
                if(activity.tempFlag) {
                    ToastUtils.show(activity.context, "修改成功，请耐心等待审核");
                }else {
                    ToastUtils.show(activity.context, "提交成功，请耐心等待审核");
                }
                activity.finish();
            }else {
                ToastUtils.show(activity.context,data.getMsg());
                // This reset is needed because the click handler cleared enabled before sending;
                // without it the user could not retry.
                activity.enabled = true;
            }
        }
    }
}
