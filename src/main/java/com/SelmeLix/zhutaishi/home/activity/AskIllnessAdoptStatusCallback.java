/*
 * Applies the server reply to an adopt-status request in AskIllnessRecordActivity. Code "0" hides
 * the footer title and shows the footer image. Any other code shows the server message as a toast,
 * and a null reply is ignored.
 */
package com.SelmeLix.zhutaishi.home.activity;

import android.view.View;

import com.SelmeLix.zhutaishi.base.BaseEntity;
import com.SelmeLix.zhutaishi.common.net.ResponseListener;
import com.SelmeLix.zhutaishi.common.utils.ToastUtils;

class AskIllnessAdoptStatusCallback implements ResponseListener {
    final AskIllnessRecordActivity activity;

    AskIllnessAdoptStatusCallback(AskIllnessRecordActivity askillnessrecordactivity) {
        super();
        activity = askillnessrecordactivity;
    }

    public void onResponse(Object arg0) {
        if (arg0 != null) {
            BaseEntity entity = (BaseEntity) arg0;
            if (entity != null) {
                if ("0".equals(entity.getCode())) {
                    activity.footerTitleView.setVisibility(View.GONE);
                    activity.footerImage.setVisibility(View.VISIBLE);
                } else {
                    ToastUtils.show(activity.activityContext, entity.getMsg());
                }
            }
        }
    }
}
