/*
 * Applies a loaded page of post detail to ForumPostsDetailActivity. On code "0" it sets the total
 * and the page count and stores the post data. On page 1 it also fills the header with pictures,
 * reply count, author nickname and avatar, title, content, time and like state. On every page it
 * appends the replies and sets the comment heading. Code "5004" shows a deleted-post toast; any
 * other code or a null response changes nothing.
 */
package com.SelmeLix.zhutaishi.forum.activity;

import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;

import com.SelmeLix.zhutaishi.common.net.ResponseListener;
import com.SelmeLix.zhutaishi.common.utils.ToastUtils;
import com.SelmeLix.zhutaishi.forum.entity.GetForumPostsDetailEntity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

class PostDetailLoadResponseListener implements ResponseListener {
    final ForumPostsDetailActivity activity;

    PostDetailLoadResponseListener(ForumPostsDetailActivity activity){
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response){
        if (response != null){
            // The response has to be a GetForumPostsDetailEntity, or the cast throws.
            GetForumPostsDetailEntity entity = (GetForumPostsDetailEntity) response;
            if ("0".equals(entity.getCode())){
                activity.totalCount = entity.getTotal();
                // Rounds the total up to whole pages. For example, 45 with a page size of 20 gives
                // 2 + 1 = 3, and 40 gives exactly 2.
                activity.totalPages = activity.totalCount % activity.pageSize == 0 ? activity.totalCount / activity.pageSize
                        : activity.totalCount / activity.pageSize + 1;
                // Replaced by each page's data. LikeCheckedChangeListener reads its id when
                // sending a like.
                activity.postDetail = entity.getData();
                if (activity.postDetail != null){
                    // Header fields are taken only from page 1, so later pages only add replies.
                    if (activity.pageNo == 1){
                        String postContent = activity.postDetail.getPostContent();
                        String postTitle = activity.postDetail.getPostTitle();
                        String replyNum = activity.postDetail.getReplyNum();
                        // Kept on the activity because LikeCheckedChangeListener adds to it and
                        // prints it.
                        activity.likeNum = activity.postDetail.getLikeNum();
                        this.activity.authorAvatarUrl = activity.postDetail.getUserAvatar();
                        activity.authorNickname = activity.postDetail.getUserName();
                        // Kept for PostDetailClickListener, which makes the author the target of a
                        // top-level reply.
                        activity.authorId = activity.postDetail.getUserId();
                        String postTime = activity.postDetail.getPostTime();
                        String isLike = activity.postDetail.getIsLike();
                        ArrayList<String> postPics = activity.postDetail.getPostPics();
                        // The grid is shown only when there is at least one picture. imageUrls is
                        // cleared first, so loading page 1 again does not duplicate pictures.
                        if (postPics != null) {
                            if (postPics.size() > 0) {
                                activity.imageUrls.clear();
                                activity.imageUrls.addAll(postPics);
                                activity.imageAdapter.notifyDataSetChanged(); 
                                activity.imageGridView.setVisibility(View.VISIBLE); 
                            } else {
                                activity.imageGridView.setVisibility(View.GONE);
                            }
                        } else {
                            activity.imageGridView.setVisibility(View.GONE);
                        }
                        activity.replyHintView.setText("已有" + replyNum + "条回复");
                        activity.postTimeView.setText(activity.authorNickname);
                        // Avatar values that contain "wx." are used as they are, other non-empty
                        // values are joined to a fixed static-file base address, and an empty or
                        // null value shows a bundled bitmap.
                        if (!TextUtils.isEmpty(activity.authorAvatarUrl)){
                            if (activity.authorAvatarUrl.contains("wx.")) {
                                ImageLoader.getInstance().displayImage(activity.authorAvatarUrl, activity.authorAvatarView);
                            } else {
                                ImageLoader.getInstance().displayImage("http://static.app-server.example/" + activity.authorAvatarUrl, activity.authorAvatarView);
                            }
                        } else {
                            activity.authorAvatarView.setImageBitmap(BitmapFactory.decodeResource(activity.context.getResources(), 2130837650));
                        }
                        // The title view is hidden when the title is empty or null.
                        if (!TextUtils.isEmpty(postTitle)) {
                            activity.authorNameView.setText(postTitle);
                            activity.authorNameView.setVisibility(View.VISIBLE); 
                        } else {
                            activity.authorNameView.setVisibility(View.GONE); 
                        }
                        activity.likeCountView.setText(postContent); 
                        activity.replyCountView.setText(postTime); 
                        // Sets the label from the server count before the checked state is
                        // applied.
                        activity.likeCheckBox.setText("" + activity.likeNum); 
                        // An already liked post stays checked and unclickable, so it cannot be
                        // liked twice; the loaded state is shown without the like listener, which
                        // would count and send the like again.
                        if ("1".equals(isLike)) {
                            activity.likeCheckBox.setOnCheckedChangeListener(null);
                            activity.likeCheckBox.setChecked(true); 
                            activity.likeCheckBox.setOnCheckedChangeListener(activity.checkedChangeListener);
                            activity.likeCheckBox.setClickable(false); 
                        } else {
                            // If the listener fires here it only rewrites the label, because it
                            // counts a like only on checked.
                            activity.likeCheckBox.setChecked(false);
                        }
                    }
                    // Replies are appended, not replaced, so each page extends the list;
                    // PostDetailResponseListener is the path that clears it.
                    if (activity.postDetail.getReplies() != null){
                        activity.replies.addAll(activity.postDetail.getReplies());
                        // The heading depends on the whole list. An empty page after earlier pages
                        // still keeps "最新评论".
                        if ((activity.replies != null) && (activity.replies.size() > 0)) {
                            activity.replyAdapter.notifyDataSetChanged();
                            activity.postContentView.setText("最新评论");
                        } else {
                            activity.postContentView.setText("暂无评论");
                        }
                    }
                }
            } else if ("5004".equals(entity.getCode())) {
                // Only "0" and "5004" are handled; other codes leave the screen unchanged.
                ToastUtils.show(activity.context, "帖子已被删除");
            }
        }
    }
}
