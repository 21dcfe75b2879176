/*
 * Routes taps from the owning screen: the back button closes it, and the no-internet panel retries
 * loading the home page.
 */
package com.SelmeLix.zhutaishi.home.activity;

import android.view.View;

import com.SelmeLix.zhutaishi.R;
import com.SelmeLix.zhutaishi.common.utils.NetworkUtils;

class NavClickListener implements View.OnClickListener {

    final QianLiaoClassActivity activity;

    NavClickListener(QianLiaoClassActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.browser_back_ib)  {
            activity.finish();
        }else if (id == R.id.ll_no_internet && NetworkUtils.isNetworkAvailable(activity.context)){
            activity.llNoNet.setVisibility(View.GONE);
            activity.webview.loadUrl(activity.homeUrl);
        }
    }
}
