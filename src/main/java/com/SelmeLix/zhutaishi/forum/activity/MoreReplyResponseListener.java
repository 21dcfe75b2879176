/*
 * Takes each page of child replies for MoreReplyAndReplyDetailActity. It ends the list's loading
 * state, derives the page count from the total and appends the page's replies.
 */
package com.SelmeLix.zhutaishi.forum.activity;

import com.SelmeLix.zhutaishi.common.net.ResponseListener;
import com.SelmeLix.zhutaishi.forum.entity.GetMoreReplyEntity;
import com.SelmeLix.zhutaishi.forum.entity.GetMoreReplyEntity.MoreReply;

import java.util.ArrayList;

class MoreReplyResponseListener implements ResponseListener{
    final MoreReplyAndReplyDetailActity activity;

    MoreReplyResponseListener(MoreReplyAndReplyDetailActity activity){
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response){
        // Called before the null check, so the loading state ends even when no data came back.
        activity.listView.stopLoading();
        if (response != null){
            GetMoreReplyEntity entity = (GetMoreReplyEntity) response;
            // Rounds the total up to whole pages. For example, 41 gives 2 + 1 = 3 and 40 gives
            // exactly 2.
            activity.totalPages = entity.getTotal() % activity.pageSize == 0 ? entity.getTotal() / activity.pageSize
                    : entity.getTotal() / activity.pageSize + 1;
            if (entity != null){
                ArrayList<MoreReply> data = entity.getData();
                // Every non-empty page is added; on page 1 the first item is removed before adding.
                if (data != null && !data.isEmpty()){
                    // 第一页时去掉第一条数据
                    if (activity.pageNo == 1)
                        data.remove(0);
                    activity.replies.addAll(entity.getData());
                    // The adapter is told only when something was added.
                    activity.adapter.notifyDataSetChanged();
                }
            }
        }
    }
}
