/*
 * Handles the three clickable controls of the post-publishing screen: the back button closes it,
 * the zone label opens the zone picker, and the send text copies the zone, title and content
 * inputs into the activity's fields and publishes. The activity's publishEnabled flag is cleared
 * here after publishPost and set back to true by PublishErrorListener or PublishResponseListener
 * on failure, so repeated taps do not send the post twice.
 */
package com.SelmeLix.zhutaishi.forum.activity;

import android.text.TextUtils;
import android.view.View;

import com.SelmeLix.zhutaishi.R;
import com.SelmeLix.zhutaishi.common.utils.ToastUtils;

class ForumPublishClickListener implements View.OnClickListener {
    final ForumPublishActivity activity;

    ForumPublishClickListener(ForumPublishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titleLeftButton:
                activity.finish();
                break;
            case R.id.titleLeftRightText:
                activity.selectedZone = activity.zoneButton.getText().toString();
                activity.postTitle = activity.postTitleInput.getText().toString();
                activity.postContent = activity.postContentInput.getText().toString();
                // Only the content must be non-empty; zone and title are stored as typed, even
                // when blank.
                if (!TextUtils.isEmpty(activity.postContent)) {
                    if (activity.publishEnabled) {
                        activity.publishPost();
                        activity.publishEnabled = false;
                    }
                } else {
                    ToastUtils.show(activity.context, "请先输入帖子内容");
                }

                break;

            case R.id.publishZoneText:
                activity.showZoneDialog();
                break;
        }
    }
}
