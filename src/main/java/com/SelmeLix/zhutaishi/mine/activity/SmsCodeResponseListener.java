/*
 * Branches on the reply code. Success calls sendMsgCode and starts a countdown. Code 5305 warns
 * that the number is taken and sets returnPhoneOnBack. Other codes show the server message, and a
 * null reply does nothing.
 */
package com.SelmeLix.zhutaishi.mine.activity;

import com.SelmeLix.zhutaishi.base.BaseEntity;
import com.SelmeLix.zhutaishi.common.net.ResponseListener;
import com.SelmeLix.zhutaishi.common.utils.SmsCodeCountdown;
import com.SelmeLix.zhutaishi.common.utils.ToastUtils;

/**
 * Handles the send-SMS-code reply; code "0" starts a 60-second countdown on the send-code text.
 */
class SmsCodeResponseListener implements ResponseListener {
    final UserRegisterActivity activity;
    SmsCodeResponseListener(UserRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object obj) {
        if(obj != null) {
            final BaseEntity data = (BaseEntity) obj;
            final String code = data.getCode();
            if("0".equals(code)) { //获取验证码成功
                activity.sendMsgCode();
                // The countdown runs on agreementView. A new countdown is created on each
                // successful reply.
                SmsCodeCountdown count = new SmsCodeCountdown(activity.agreementView, 60);
                count.start();
            }else if("5305".equals(code)) {
                ToastUtils.show(activity.activityContext, "该手机号已注册过，请返回登录");
                // The flag is left set on the activity for it to act on; this listener does not
                // read it again.
                activity.returnPhoneOnBack = true;
            }else {
                ToastUtils.show(activity.activityContext, data.getMsg());
            }
        }
    }
}
