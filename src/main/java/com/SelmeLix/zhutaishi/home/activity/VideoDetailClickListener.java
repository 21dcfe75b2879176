/*
 * Handles back, share and the two buttons of the share dialog on VideoDetailActivity. The share
 * button fills shareUrl, shareTitle, shareImage and shareDescription from the current video and
 * opens a BottomDialog. Either dialog button then builds a ShareBean from those fields and passes
 * it to WXShareManager, so the share tap has to come first for the fields to hold the current
 * video.
 */
package com.SelmeLix.zhutaishi.home.activity;

import android.util.Log;
import android.view.View;

import com.SelmeLix.zhutaishi.R;
import com.SelmeLix.zhutaishi.common.views.BottomDialog;
import com.SelmeLix.zhutaishi.wxapi.ShareBean;
import com.SelmeLix.zhutaishi.wxapi.WXShareManager;

class VideoDetailClickListener implements android.view.View.OnClickListener {

    final VideoDetailActivity activity;

    VideoDetailClickListener(VideoDetailActivity a) {
        activity = a;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.imgBack) {
            activity.finish();
        } else if (id == R.id.tvShareBtn) {
            // The URL is built from a fixed base plus videoId, so it follows whichever episode is
            // loaded at the time of the tap.
            activity.shareUrl = (new StringBuilder()).append("http://share.example/").append("html/sharevideo.html?").append("videoId=").append(activity.videoId).toString();
            activity.shareTitle = activity.videoTitle;
            activity.shareImage = activity.videoImage;
            activity.shareDescription = activity.videoDescribe;
            activity.shareDialog = new BottomDialog(activity.context, true);
            // The dialog's buttons report through activity.dialogClickListener rather than this
            // listener directly.
            activity.shareDialog.setClickListener(activity.dialogClickListener);
            activity.shareDialog.show();
        } else if (id == R.id.bottom_view_confirm_button) {
            Log.i("123", (new StringBuilder()).append("shareUrl=").append(activity.shareUrl).toString());
            // The confirm button uses share type 0 and the dismiss button uses type 1. Apart from
            // that, the two branches build identical beans.
            activity.shareBean = new ShareBean(0, activity.shareTitle, activity.shareDescription, activity.shareImage, activity.shareUrl);
            WXShareManager.getInstance().share(activity.context, activity.shareBean);
            // The dialog is closed after the share call. The null check covers a click arriving
            // when no dialog was created.
            if (activity.shareDialog != null && activity.shareDialog.isShowing()) {
                activity.shareDialog.dismiss();
            }
        } else if (id == R.id.bottom_view_dismiss_button) {
            activity.shareBean = new ShareBean(1, activity.shareTitle, activity.shareDescription, activity.shareImage, activity.shareUrl);
            WXShareManager.getInstance().share(activity.context, activity.shareBean);
            if (activity.shareDialog != null && activity.shareDialog.isShowing()) {
                activity.shareDialog.dismiss();
            }
        }
    }
}
