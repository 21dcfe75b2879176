package com.SelmeLix.zhutaishi.forum.activity;

import com.SelmeLix.zhutaishi.common.net.ErrorListener;

class ReplyDeleteErrorListener implements ErrorListener{
    final ForumPostsDetailActivity activity;

    ReplyDeleteErrorListener(ForumPostsDetailActivity activity){
        this.activity = activity;
    }

    /**
     * Errors are ignored.
     */
    @Override
    public void error(String result){
    }
}
