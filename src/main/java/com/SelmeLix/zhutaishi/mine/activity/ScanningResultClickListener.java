/*
 * Click handler for the scan-result page: the back button closes the activity, and tapping the
 * content layout retries loading the activity's URL in its web view.
 */
package com.SelmeLix.zhutaishi.mine.activity;

import android.view.View;

import com.SelmeLix.zhutaishi.R;
import com.SelmeLix.zhutaishi.common.utils.NetworkUtils;

class ScanningResultClickListener implements View.OnClickListener {
    final ScanningResultActivity activity;

    ScanningResultClickListener(ScanningResultActivity scanningResultActivity) {
        this.activity = scanningResultActivity;
    }

    @Override
    public void onClick(View buttonView) {
        int id = buttonView.getId();
        if (id == R.id.img_btn_back) {
            this.activity.finish();
        } else if (id == R.id.ll_content && NetworkUtils.isNetworkAvailable(this.activity.activityContext)) {
            this.activity.contentLayout.setVisibility(View.GONE);
            this.activity.webView.loadUrl(this.activity.url);
        }
    }
}
