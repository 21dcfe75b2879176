/*
 * Blocks touches on the like control when there is no user id. The id is stored in postBody, the
 * touch passes through when the id is set, and otherwise a toast is shown and the event is
 * consumed.
 */
package com.SelmeLix.zhutaishi.forum.activity;

import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.SelmeLix.zhutaishi.common.utils.ToastUtils;
import com.SelmeLix.zhutaishi.common.utils.UserSession;

class LikeTouchListener implements View.OnTouchListener {

    final ForumPostsDetailActivity activity;

    LikeTouchListener(ForumPostsDetailActivity activity){
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event){
        activity.postBody = UserSession.getInstance().getUserId();
        if (!TextUtils.isEmpty(activity.postBody))
            return false;
        ToastUtils.show(activity.context, "未登录无法点赞哦");
        // Returning true consumes the touch, so the check listener never fires for a user without
        // an id.
        return true;
    }
}
