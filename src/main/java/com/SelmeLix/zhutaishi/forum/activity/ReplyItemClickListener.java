/*
 * Targets a reply at a tapped comment. The list position becomes an index into replies. Unless the
 * comment is the current user's own, the reply bar is hidden and the input is focused with the
 * keyboard. The hint then names the comment's author and parentReplyId is set to the comment's id.
 */
package com.SelmeLix.zhutaishi.forum.activity;

import android.view.View;
import android.widget.AdapterView;

import com.SelmeLix.zhutaishi.common.utils.NetworkUtils;
import com.SelmeLix.zhutaishi.common.utils.UserSession;
import com.SelmeLix.zhutaishi.forum.entity.GetForumPostsDetailEntity;

class ReplyItemClickListener implements AdapterView.OnItemClickListener {
    final ForumPostsDetailActivity activity;

    ReplyItemClickListener(ForumPostsDetailActivity activity){
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id){
        // Header rows are skipped. For example, with one header, position 3 maps to index 2; a tap
        // on the header gives -1 and is ignored.
        int replyIndex = position - activity.replyListView.getHeaderViewsCount();
        if (replyIndex >= 0){
            // getUserId has to return a non-null value here, because equals is called on it two
            // lines below.
            activity.postBody = UserSession.getInstance().getUserId();
            // replyToUserId is set before the own-comment check, so it changes even when the tap
            // goes no further.
            activity.replyToUserId = ((GetForumPostsDetailEntity.ForumDeatilEntity.ReplyEntity) activity.replies.get(replyIndex)).getFromUserId();
            // A tap on the user's own comment leaves the bar, input and parentReplyId unchanged.
            if (!activity.postBody.equals(activity.replyToUserId)){
                activity.replyBar.setVisibility(View.GONE);
                activity.replyInput.requestFocus();
                NetworkUtils.showSoftInput(activity.context,activity.replyInput);
                // Without an author name the hint falls back to "回复:".
                if (((GetForumPostsDetailEntity.ForumDeatilEntity.ReplyEntity) activity.replies.get(replyIndex)).getUserName() != null)
                    activity.replyInput.setHint("回复" + ((GetForumPostsDetailEntity.ForumDeatilEntity.ReplyEntity) activity.replies.get(replyIndex)).getUserName() + ":");
                else
                    activity.replyInput.setHint("回复:");
                // Set last, so later sends post under the tapped comment until the reply bar
                // resets it to "0".
                activity.parentReplyId = ((GetForumPostsDetailEntity.ForumDeatilEntity.ReplyEntity) activity.replies.get(replyIndex)).getId();
            }
        }
    }
}
