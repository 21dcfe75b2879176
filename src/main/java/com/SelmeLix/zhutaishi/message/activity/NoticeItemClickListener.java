/*
 * Opens what a tapped system notice points to. The tap position is turned into an index in
 * notices, an unread notice has its detail requested, and the notice type picks the screen: 2101,
 * 2102 and 2103 open the question detail with the post id as qid, 2201 and 2202 open the forum
 * post detail, and 2001 or any other type opens nothing.
 */
package com.SelmeLix.zhutaishi.message.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.SelmeLix.zhutaishi.forum.activity.ForumPostsDetailActivity;
import com.SelmeLix.zhutaishi.home.activity.QuestionDetailsActivity;

class NoticeItemClickListener implements AdapterView.OnItemClickListener {
  final SystemMessageActivity activity;

  NoticeItemClickListener(SystemMessageActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // Header rows shift positions, so with one header position 3 is notice index 2; taps on
    // headers or past the end fall outside the list and are ignored.
    int pos = position - activity.listView.getHeaderViewsCount();
    if (pos < 0 || pos >= activity.notices.size()) {
      return;
    }
    String notice_type = activity.notices.get(pos).getNoticeType();
    if ("0".equals(activity.notices.get(pos).getIsRead())) {
      String noticeId = activity.notices.get(pos).getNoticeId();
      activity.loadNoticeDetail(noticeId);
    }
    if ("2001".equals(notice_type)) {
      // no navigation for this notice type
    } else if ("2101".equals(notice_type) || "2102".equals(notice_type) || "2103".equals(notice_type)) {
      Intent qintent = new Intent(activity.context, QuestionDetailsActivity.class);
      qintent.putExtra("qid", activity.notices.get(pos).getPostId());
      activity.startActivity(qintent);
      // Only notices that navigate are marked read here, after the screen is started; other types
      // keep their flag.
      activity.notices.get(pos).setIsRead("1");
    } else if ("2201".equals(notice_type)) {
      Intent intent = new Intent(activity.context, ForumPostsDetailActivity.class);
      intent.putExtra("postId", activity.notices.get(pos).getPostId());
      activity.startActivity(intent);
      activity.notices.get(pos).setIsRead("1");
    } else if ("2202".equals(notice_type)) {
      Intent intent = new Intent(activity.context, ForumPostsDetailActivity.class);
      intent.putExtra("postId", activity.notices.get(pos).getPostId());
      activity.startActivity(intent);
      activity.notices.get(pos).setIsRead("1");
    }
  }
}
