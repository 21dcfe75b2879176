/*
 * Any change of the list's scroll state resets the reply box to its default: the hint is restored,
 * the keyboard is hidden if active, and toUserId goes back to replyerId, undoing a target chosen
 * through MoreReplyItemClickListener.
 */
package com.SelmeLix.zhutaishi.forum.activity;

import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;

class MoreReplyScrollListener implements AbsListView.OnScrollListener {
    final MoreReplyAndReplyDetailActity activity;

    MoreReplyScrollListener(MoreReplyAndReplyDetailActity activity) {
        this.activity = activity;
    }

    /**
     * Per-frame scroll updates are not used.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        activity.replyEditText.setHint("我也说一句...");
        InputMethodManager imm = (InputMethodManager) activity.context.getSystemService(activity.context.INPUT_METHOD_SERVICE);
        if (imm.isActive(activity.replyEditText)) {
            imm.hideSoftInputFromWindow(activity.replyEditText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        activity.toUserId = activity.replyerId;
    }
}
