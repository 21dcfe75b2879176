/*
 * Receives a failed reply send from ForumPostsDetailActivity and takes no action on its error
 * text.
 */
package com.SelmeLix.zhutaishi.forum.activity;

import com.SelmeLix.zhutaishi.common.net.ErrorListener;

class ReplySendErrorListener implements ErrorListener{
    final ForumPostsDetailActivity activity;

    ReplySendErrorListener(ForumPostsDetailActivity activity){
        this.activity = activity;
    }

    @Override
    public void error(String result){
    }
}
