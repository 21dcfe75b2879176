/*
 * Error callback for the forum-posts list that changes only the page counter.
 */
package com.SelmeLix.zhutaishi.mine.activity;

import com.SelmeLix.zhutaishi.common.net.ErrorListener;

class MyForumPostsErrorListener implements ErrorListener {
    final MyForumPostsActivity activity;

    MyForumPostsErrorListener(MyForumPostsActivity myForumPostsActivity) {
        this.activity = myForumPostsActivity;
    }

    @Override
    public void error(String error) {
        // Steps the page counter back by one, never below 1: page 3 becomes 2, and page 1 stays 1.
        this.activity.pageNo = this.activity.pageNo != 1 ? this.activity.pageNo - 1 : 1;
    }
}
