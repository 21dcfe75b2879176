/*
 * Handles the reply-post response for MoreReplyAndReplyDetailActity. On code "0" it calls
 * onRefresh, which clears the list and loads page 1 again so the new reply appears. Other codes
 * and a null response change nothing.
 */
package com.SelmeLix.zhutaishi.forum.activity;

import com.SelmeLix.zhutaishi.base.BaseEntity;
import com.SelmeLix.zhutaishi.common.net.ResponseListener;

class ReplyPostResponseListener implements ResponseListener{
    final MoreReplyAndReplyDetailActity activity;

    ReplyPostResponseListener(MoreReplyAndReplyDetailActity activity){
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response){
        if (response != null){
            // The response has to be a BaseEntity, or the cast throws ClassCastException.
            String code = ((BaseEntity) response).getCode();
            if ("0".equals(code)) {
                activity.onRefresh();
            } else if ("5001".equals(code)) {
            }
        }
    }
}
