/*
 * Handles one page of forum posts. It recomputes the total page count, then either appends the
 * posts to the activity's list and refreshes the adapter, or shows the error layout when the page
 * is empty. A null response changes nothing.
 */
package com.SelmeLix.zhutaishi.mine.activity;

import com.SelmeLix.zhutaishi.common.net.ResponseListener;
import com.SelmeLix.zhutaishi.forum.entity.ForumListEntity;

import java.util.ArrayList;

class MyForumPostsResponseListener implements ResponseListener {
    final MyForumPostsActivity activity;

    MyForumPostsResponseListener(MyForumPostsActivity myForumPostsActivity) {
        this.activity = myForumPostsActivity;
    }

    @Override
    public void onResponse(Object response) {
        if (response != null) {
            ForumListEntity entity = (ForumListEntity) response;
            if (entity != null) {
                int totalRecords = entity.getTotal();
                // Ceiling division: 45 records at a page size of 10 gives 4 pages, and 40 records
                // gives exactly 4.
                this.activity.totalPages = totalRecords % this.activity.pageSize == 0 ? totalRecords / this.activity.pageSize : (totalRecords / this.activity.pageSize) + 1;
                ArrayList<ForumListEntity.ForumPostsEntity> posts = entity.getData();
                // A missing or empty page makes llError visible (0 is View.VISIBLE) and skips the
                // adapter refresh.
                if (posts == null || posts.size() <= 0) {
                    this.activity.llError.setVisibility(0);
                    return;
                }
                // Appends rather than replaces, so rows from earlier pages stay in the list.
                this.activity.posts.addAll(posts);
                this.activity.forumAdapter.notifyDataSetChanged();
            }
        }
    }
}
