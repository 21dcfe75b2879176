/*
 * Turns a forum list reply into the fragment's page count and post list, then refreshes its
 * adapter.
 */
package com.SelmeLix.zhutaishi.forum;

import com.SelmeLix.zhutaishi.common.net.ResponseListener;
import com.SelmeLix.zhutaishi.forum.entity.ForumListEntity;

/**
 * Page 1 replaces the channel's posts, later pages are appended.
 */
class ForumListResponseListener implements ResponseListener {
    final ForumListFragment fragment;

    ForumListResponseListener(ForumListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Object response) {
        // Runs first so the header and footer close even for a null reply or a nonzero code.
        fragment.listView.stopLoading();
        if (response != null) {
            ForumListEntity entity = (ForumListEntity) response;
            if ("0".equals(entity.getCode())) {
                int total = entity.getTotal();
                // Rounds up: total 41 with size 20 gives 2 + 1 = 3 pages, 40 gives 2, and 0 gives
                // 0.
                fragment.totalPages = total % fragment.pageSize == 0 ? total / fragment.pageSize
                        : total / fragment.pageSize + 1;
                // Checked against the page that was requested, since pageNo was set before the
                // request.
                if (fragment.pageNo == 1) {
                    fragment.posts.clear();
                }
                if (entity.getData() != null) {
                    fragment.posts.addAll(entity.getData());
                }
                fragment.adapter.notifyDataSetChanged();
            }
        }
    }
}
