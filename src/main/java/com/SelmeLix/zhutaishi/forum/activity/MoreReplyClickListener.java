/*
 * Handles the back button and the send button of the reply-detail screen. Sending needs a
 * logged-in user, taken as a non-empty user id from UserSession; without one the login screen
 * opens instead. The reply target is activity.toUserId, which MoreReplyItemClickListener and
 * MoreReplyScrollListener change, so a send goes to whoever was last chosen there.
 */
package com.SelmeLix.zhutaishi.forum.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.SelmeLix.zhutaishi.R;
import com.SelmeLix.zhutaishi.common.utils.ToastUtils;
import com.SelmeLix.zhutaishi.common.utils.UserSession;
import com.SelmeLix.zhutaishi.mine.activity.LoginNormalActivity;

class MoreReplyClickListener implements View.OnClickListener {
    final MoreReplyAndReplyDetailActity activity;

    MoreReplyClickListener(MoreReplyAndReplyDetailActity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backBtn:
                activity.finish();
                break;
            case R.id.btn_send:
                String currentUserId = UserSession.getInstance().getUserId();
                if (!TextUtils.isEmpty(currentUserId)) {
                    // Replying to oneself is refused: the input is cleared and nothing is posted.
                    if (currentUserId.equals(activity.toUserId)) {
                        ToastUtils.show(activity.context, "不能回复自己哦");
                        activity.replyEditText.setText("");
                    } else {
                        // The text is kept in activity.replyInput before the box is cleared below;
                        // an empty input posts nothing and leaves the keyboard as it is.
                        activity.replyInput = activity.replyEditText.getText().toString();
                        if (!TextUtils.isEmpty(activity.replyInput)) {
                            activity.postReply();
                            activity.replyEditText.setText("");
                            // After a post the soft keyboard is hidden only if it is currently
                            // active for the reply box.
                            InputMethodManager imm = (InputMethodManager) activity.context.getSystemService(activity.context.INPUT_METHOD_SERVICE);
                            if (imm.isActive(activity.replyEditText)) {
                                imm.hideSoftInputFromWindow(activity.replyEditText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                            }
                        }
                    }
                } else {
                    Intent intent = new Intent(activity.context, LoginNormalActivity.class);
                    activity.startActivity(intent);
                }
                break;
        }
    }
}
