/*
 * Response listener for NumForKYActivity requests where only failure is reported. A BaseEntity
 * whose code is not "0" has its message shown as a toast. A success or a null result changes
 * nothing on screen.
 */
package com.SelmeLix.zhutaishi.checkTest.activity;

import com.SelmeLix.zhutaishi.base.BaseEntity;
import com.SelmeLix.zhutaishi.common.net.ResponseListener;
import com.SelmeLix.zhutaishi.common.utils.ToastUtils;

class NumForKYMsgResponseListener implements ResponseListener {
    final NumForKYActivity activity;

    NumForKYMsgResponseListener(NumForKYActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object result) {
        if (result != null) {
            BaseEntity entity = (BaseEntity) result;
            if (entity != null) {
                if (!"0".equals(entity.getCode())) {
                    ToastUtils.show(activity.context, entity.getMsg());
                }
            }
        }
    }
}
