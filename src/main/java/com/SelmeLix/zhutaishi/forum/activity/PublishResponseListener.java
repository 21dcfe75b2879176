/*
 * Handles the publish request's answer: a response code of "0" shows a success toast and closes
 * the screen, while a null response or any other code sets publishEnabled back to true so the user
 * can send again.
 */
package com.SelmeLix.zhutaishi.forum.activity;

import com.SelmeLix.zhutaishi.base.BaseEntity;
import com.SelmeLix.zhutaishi.common.net.ResponseListener;
import com.SelmeLix.zhutaishi.common.utils.ToastUtils;

class PublishResponseListener implements ResponseListener {
    final ForumPublishActivity activity;

    PublishResponseListener(ForumPublishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object obj) {
        if (obj != null) {
            if ("0".equals(((BaseEntity) obj).getCode())) {
                ToastUtils.show(activity.context, "发布成功");
                activity.finish();
            } else {
                activity.publishEnabled = true;
            }
        } else {
            activity.publishEnabled = true;
        }
    }
}
