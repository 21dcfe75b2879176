/*
 * Handles a page of user notices from the server: it stops the refresh indicator, records the
 * total and derives the page count, shows or hides the empty view for the first page, appends the
 * new notices and refreshes the adapter, then requests detail for each unread notice of type 2001.
 */
package com.SelmeLix.zhutaishi.message.activity;

import android.view.View;

import com.SelmeLix.zhutaishi.common.net.ResponseListener;
import com.SelmeLix.zhutaishi.message.entity.GetUserNoticesEntity;

import java.util.ArrayList;

class NoticesResponseListener implements ResponseListener {
  final SystemMessageActivity activity;

  NoticesResponseListener(SystemMessageActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onResponse(Object result) {
    activity.listView.stopRefresh();
    if (result != null) {
      GetUserNoticesEntity entity = (GetUserNoticesEntity) result;
      activity.totalPagesLoaded = entity.getTotal();
      // Ceiling division: a total of 25 with pageSize 10 gives 25 / 10 + 1 = 3 pages, while 20
      // gives exactly 2.
      activity
          .totalPages =
          activity.totalPagesLoaded % activity.pageSize == 0 ? activity.totalPagesLoaded
              / activity.pageSize : activity.totalPagesLoaded / activity.pageSize + 1;
      ArrayList<GetUserNoticesEntity.UserNoticesClass>
          array =
          entity.getData();
      // The empty view is only decided on the first page, so an empty later page leaves it as it
      // was.
      if (activity.pageNo == 1) {
        if (array != null) {
          if (array.size() <= 0) {
            activity.emptyView.setVisibility(View.VISIBLE);
          } else {
            activity.emptyView.setVisibility(View.GONE);
          }
        } else {
          activity.emptyView.setVisibility(View.VISIBLE);
        }
      }
      if (array != null && array.size() > 0) {
        activity.notices.addAll(array);
        activity.adapter.notifyDataSetChanged();
        //获取数据成功后，"新消息"标识未读的需要进行设置已读
        for (int i = 0, size = activity.notices.size(); i < size; i++) {
          if ("2001".equals(activity.notices.get(i).getNoticeType()) && "0"
              .equals(activity.notices.get(i).getIsRead())) {
            String noticeId = activity.notices.get(i).getNoticeId();
            activity.loadNoticeDetail(noticeId);
          }
        }
      }
    }
  }
}
