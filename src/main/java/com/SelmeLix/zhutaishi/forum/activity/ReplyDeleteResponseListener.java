package com.SelmeLix.zhutaishi.forum.activity;

import com.SelmeLix.zhutaishi.base.BaseEntity;
import com.SelmeLix.zhutaishi.common.net.ResponseListener;

class ReplyDeleteResponseListener implements ResponseListener {
    final ForumPostsDetailActivity activity;

    ReplyDeleteResponseListener(ForumPostsDetailActivity activity){
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response){
        if (response != null){
            String code = ((BaseEntity) response).getCode();
            if ("0".equals(code)) {
                // After a delete the posts are loaded again so the removed reply disappears.
                activity.reloadPosts();
            } else if ("5001".equals(code)) {
            }
        }
    }
}
