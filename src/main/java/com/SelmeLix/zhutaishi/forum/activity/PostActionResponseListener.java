/*
 * Reads the result code from the response to a post action sent by ForumPostsDetailActivity. A
 * null response is skipped.
 */
package com.SelmeLix.zhutaishi.forum.activity;

import com.SelmeLix.zhutaishi.base.BaseEntity;
import com.SelmeLix.zhutaishi.common.net.ResponseListener;

class PostActionResponseListener implements ResponseListener{
    final ForumPostsDetailActivity activity;

    PostActionResponseListener(ForumPostsDetailActivity activity){
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response){
        if (response != null){
            // The response has to be a BaseEntity, or the cast throws ClassCastException.
            String code = ((BaseEntity) response).getCode();
            if ("0".equals(code) || !"5001".equals(code)) {
            }
        }
    }
}
