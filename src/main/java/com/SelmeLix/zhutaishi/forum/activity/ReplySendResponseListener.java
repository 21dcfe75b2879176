package com.SelmeLix.zhutaishi.forum.activity;

import com.SelmeLix.zhutaishi.base.BaseEntity;
import com.SelmeLix.zhutaishi.common.net.ResponseListener;

class ReplySendResponseListener implements ResponseListener {
    final ForumPostsDetailActivity activity;

    ReplySendResponseListener(ForumPostsDetailActivity activity){
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response){
        // A null response does nothing. Any other response must be a BaseEntity or the cast
        // throws, and only code "0" reloads.
        if (response != null){
            String code = ((BaseEntity) response).getCode();
            if ("0".equals(code)) {
                // After a reply is sent the replies are loaded again so the new reply shows.
                activity.reloadPosts();
            } else if ("5001".equals(code)) {
            }
        }
    }
}
