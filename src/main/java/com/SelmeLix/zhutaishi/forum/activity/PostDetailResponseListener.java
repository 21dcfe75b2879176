/*
 * Replaces the reply list of ForumPostsDetailActivity with the replies from a fresh post detail
 * response. It ends the list's loading state, recomputes totalPages and stores the post data. When
 * replies are present, it clears and refills the list and sets the heading. Unlike
 * PostDetailLoadResponseListener, it neither checks the result code nor touches the header views.
 */
package com.SelmeLix.zhutaishi.forum.activity;

import com.SelmeLix.zhutaishi.common.net.ResponseListener;
import com.SelmeLix.zhutaishi.forum.entity.GetForumPostsDetailEntity;

class PostDetailResponseListener implements ResponseListener{
    final ForumPostsDetailActivity activity;

    PostDetailResponseListener(ForumPostsDetailActivity activity){
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response){
        // Called before the null check, so loading ends even when no data came back.
        activity.replyListView.stopLoading();
        if (response != null){
            GetForumPostsDetailEntity entity = (GetForumPostsDetailEntity) response;
            // Rounds the total up to whole pages. For example, 45 with a page size of 20 gives 3.
            activity.totalPages = entity.getTotal() % activity.pageSize == 0 ? entity.getTotal() / activity.pageSize
                    : entity.getTotal() / activity.pageSize + 1;
            activity.postDetail = entity.getData();
            // When replies are null, the old list and heading stay as they were.
            if ((activity.postDetail != null) && (activity.postDetail.getReplies() != null)){
                // Clearing before adding keeps a refresh from duplicating replies.
                activity.replies.clear();
                activity.replies.addAll(activity.postDetail.getReplies());
                if ((activity.replies != null) && (activity.replies.size() > 0)){
                    activity.replyAdapter.notifyDataSetChanged();
                    activity.postContentView.setText("最新评论");
                } else {
                    // The adapter is told even when empty, so the cleared list redraws with no
                    // rows.
                    activity.replyAdapter.notifyDataSetChanged();
                    activity.postContentView.setText("暂无评论");
                }
            }
        }
    }
}
