/*
 * Turns a tap on a reply in the list into a reply target: it sets activity.toUserId to that
 * reply's author, focuses the input, shows the keyboard and puts the author's name in the hint.
 */
package com.SelmeLix.zhutaishi.forum.activity;

import android.view.View;
import android.widget.AdapterView;

import com.SelmeLix.zhutaishi.common.utils.NetworkUtils;
import com.SelmeLix.zhutaishi.common.utils.UserSession;

class MoreReplyItemClickListener implements AdapterView.OnItemClickListener {
    final MoreReplyAndReplyDetailActity activity;

    MoreReplyItemClickListener(MoreReplyAndReplyDetailActity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int itemPosition, long id) {
        int offset = activity.listView.getHeaderViewsCount();
        // List positions count header views, so with one header a tap at 3 maps to replies index
        // 2, and a tap on the header gives -1 and is ignored.
        int position = itemPosition - offset;
        if (position >= 0) {
            // Tapping one's own reply changes nothing.
            if (!UserSession.getInstance().getUserId().equals(activity.replies.get(position).getFromUserId())) {
                activity.toUserId = activity.replies.get(position).getFromUserId();
                activity.replyEditText.requestFocus();
                NetworkUtils.showSoftInput(activity.context, activity.replyEditText);
                activity.replyEditText.setHint("回复" + activity.replies.get(position).getUserName() + ":");
            }
        }
    }
}
