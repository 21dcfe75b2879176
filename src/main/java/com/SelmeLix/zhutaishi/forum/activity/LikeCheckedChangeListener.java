/*
 * Counts a like when the post detail's like box becomes checked. The count goes up by one and the
 * box stops taking clicks. The like is sent only when a user id is present and a post is loaded.
 */
package com.SelmeLix.zhutaishi.forum.activity;

import android.text.TextUtils;
import android.widget.CompoundButton;

import com.SelmeLix.zhutaishi.common.utils.UserSession;

class LikeCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

    final ForumPostsDetailActivity activity;

    LikeCheckedChangeListener(ForumPostsDetailActivity activity){
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked){
        if (isChecked){
            activity.likeNum = (1 + activity.likeNum);
            activity.likeCheckBox.setClickable(false);
            if ((!TextUtils.isEmpty(UserSession.getInstance().getUserId())) && (activity.postDetail != null))
                activity.likePost(activity.postDetail.getId(),false);
        }
        // Runs for both check and uncheck, so the label always shows the current likeNum.
        activity.likeCheckBox.setText("" + activity.likeNum);
    }
}
