/*
 * Closes the picture viewer when its view reports a close, returning the pager's image URL list as
 * the activity result.
 */
package com.SelmeLix.zhutaishi.message.adapter;

import android.app.Activity;
import android.content.Intent;

import com.SelmeLix.zhutaishi.common.views.ViewTapListener;

class PicDetailCloseListener implements ViewTapListener {

    final PicDetailPagerAdapter pagerAdapter;

    PicDetailCloseListener(PicDetailPagerAdapter picdetailpageradapter) {
        pagerAdapter = picdetailpageradapter;
    }

    // Hands the image list back to the calling activity and closes the viewer
    @Override
    public void onClose() {
        Intent intent = new Intent();
        // The pager's context must be the viewer Activity, since it is cast to set the result (-1
        // is Activity.RESULT_OK) and finish.
        intent.putStringArrayListExtra("listPic", pagerAdapter.imageUrls);
        ((Activity) pagerAdapter.context).setResult(-1, intent);
        ((Activity) pagerAdapter.context).finish();
    }

}
