/*
 * Handles the unread system-message count returned to a MessageFragment. It shows or hides the
 * header badge image and swaps the header text depending on whether the total is nonzero.
 */
package com.SelmeLix.zhutaishi.message;

import android.text.TextUtils;
import android.view.View;

import com.SelmeLix.zhutaishi.common.net.ResponseListener;
import com.SelmeLix.zhutaishi.home.entity.NotifiMsgNumEntity;

class UnreadCountCallback implements ResponseListener {
    final MessageFragment fragment;
    UnreadCountCallback(MessageFragment fragment1) {
        fragment = fragment1;
    }

    @Override
    public void onResponse(Object obj) {
        if (obj != null) {
            NotifiMsgNumEntity mNotifiNoticeNumEntity = (NotifiMsgNumEntity) obj;
            String totalMsgNum = mNotifiNoticeNumEntity.getTotal();
            // An empty total and the string "0" both count as no unread messages. Any other string
            // shows the badge, even one that is not a number.
            if (TextUtils.isEmpty(totalMsgNum) || "0".equals(totalMsgNum)) {
                fragment.headerImage.setVisibility(View.GONE);
                fragment.headerText.setText("点击可查看系统消息");
            } else {
                fragment.headerImage.setVisibility(View.VISIBLE);
                fragment.headerText.setText("您有新的系统消息请查收");
            }
        }
    }
}
