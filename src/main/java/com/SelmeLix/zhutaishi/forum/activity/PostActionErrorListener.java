/*
 * Receives a failed post action request from ForumPostsDetailActivity and takes no action on its
 * error text.
 */
package com.SelmeLix.zhutaishi.forum.activity;

import com.SelmeLix.zhutaishi.common.net.ErrorListener;

class PostActionErrorListener implements ErrorListener{
    final ForumPostsDetailActivity activity;

    PostActionErrorListener(ForumPostsDetailActivity activity){
        this.activity = activity;
    }

    @Override
    public void error(String result){
    }
}
