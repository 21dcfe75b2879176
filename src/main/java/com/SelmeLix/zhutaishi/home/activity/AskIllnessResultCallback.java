/*
 * Reloads the question in AskIllnessRecordActivity through loadDetail() when a server reply has
 * code "0", so the screen shows the new state. Any other code shows the server message as a toast,
 * and null replies are ignored.
 */
package com.SelmeLix.zhutaishi.home.activity;

import com.SelmeLix.zhutaishi.base.BaseEntity;
import com.SelmeLix.zhutaishi.common.net.ResponseListener;
import com.SelmeLix.zhutaishi.common.utils.ToastUtils;

class AskIllnessResultCallback implements ResponseListener {
    final AskIllnessRecordActivity activity;

    AskIllnessResultCallback(AskIllnessRecordActivity askillnessrecordactivity) {
        super();
        activity = askillnessrecordactivity;
    }

    public void onResponse(Object arg0) {
        if (arg0 != null) {
            BaseEntity t = (BaseEntity) arg0;
            if (t != null) {
                if ("0".equals(t.getCode()))
                    activity.loadDetail();
                else
                    ToastUtils.show(activity.activityContext, t.getMsg());
            }
        }
    }
}
