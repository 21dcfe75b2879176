/*
 * When a post detail page request fails, moves the page number of ForumPostsDetailActivity back by
 * one.
 */
package com.SelmeLix.zhutaishi.forum.activity;

import com.SelmeLix.zhutaishi.common.net.ErrorListener;

class PostDetailLoadErrorListener implements ErrorListener {
    final ForumPostsDetailActivity activity;

    PostDetailLoadErrorListener(ForumPostsDetailActivity activity){
        this.activity = activity;
    }

    @Override
    public void error(String result){
        // Page 1 stays at 1; for example, a failure with pageNo 3 leaves it at 2.
        if (this.activity.pageNo != 1){
            activity.pageNo --;
        } else {
            activity.pageNo = 1;
        }
    }
}
