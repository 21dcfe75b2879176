/*
 * Acts on the fast-login reply only when it fails: any code other than "0" has its server message
 * shown as a toast. A "0" reply or a null reply leads to no toast, navigation or state change in
 * this class.
 */
package com.SelmeLix.zhutaishi.mine.activity;

import com.SelmeLix.zhutaishi.base.BaseEntity;
import com.SelmeLix.zhutaishi.common.utils.ToastUtils;
import com.SelmeLix.zhutaishi.common.net.ResponseListener;

/** Shows the server message when the response code is not "0". */
class LoginFastResponseHandler implements ResponseListener {

    final LoginFastActivity activity;

    LoginFastResponseHandler(LoginFastActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object object) {
        if (object == null) return;
        BaseEntity response = (BaseEntity) object;
        if (!"0".equals(response.getCode())) {
            ToastUtils.show(activity.context, response.getMsg());
        }
    }
}
