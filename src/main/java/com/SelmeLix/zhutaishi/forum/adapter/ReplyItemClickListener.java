/*
 * Opens the reply-detail screen, MoreReplyAndReplyDetailActity, for one reply in the list, passing
 * that reply's author id, post id, own id, avatar, time, content and name as string extras.
 */
package com.SelmeLix.zhutaishi.forum.adapter;

import android.content.Intent;
import android.view.View;

import com.SelmeLix.zhutaishi.forum.activity.MoreReplyAndReplyDetailActity;

class ReplyItemClickListener implements View.OnClickListener {
    final ReplyListAdapter adapter;
    final String replyerId;
    final String postId;
    final String parentId;
    final String replyerPic;
    final String replyTime;
    final String replyContent;
    final String replyName;

    /**
     * All values are copied from the reply when ReplyListAdapter binds the row, so a click uses
     * the data of that bind; parentId receives the reply's own id.
     */
    ReplyItemClickListener(ReplyListAdapter adapter,
                           String replyerId, String postId, String parentId, String replyerPic, String replyTime, String replyContent, String replyName) {
        this.adapter = adapter;
        this.replyerId = replyerId;
        this.postId = postId;
        this.parentId = parentId;
        this.replyerPic = replyerPic;
        this.replyTime = replyTime;
        this.replyContent = replyContent;
        this.replyName = replyName;
    }

    @Override
    public void onClick(View v) {
        // Each value goes under a key equal to its field name.
        Intent intent = new Intent(adapter.context, MoreReplyAndReplyDetailActity.class);
        intent.putExtra("replyerId", replyerId);
        intent.putExtra("postId", postId);
        intent.putExtra("parentId", parentId);
        intent.putExtra("replyerPic", replyerPic);
        intent.putExtra("replyTime", replyTime);
        intent.putExtra("replyContent", replyContent);
        intent.putExtra("replyName", replyName);
        adapter.context.startActivity(intent);
    }
}
