/*
 * Keeps the activity's position, pageNumber and counter text in step with the page the pager
 * shows; scroll callbacks do nothing.
 */
package com.SelmeLix.zhutaishi.common.activity;

import android.support.v4.view.ViewPager;

class PicDetailPageListener implements ViewPager.OnPageChangeListener {
    final PicDetailActivity activity;

    PicDetailPageListener(PicDetailActivity picdetailactivity) {
        activity = picdetailactivity;
    }

    @Override
    public void onPageSelected(int arg0) {
        activity.position = arg0;
        int totalCount = activity.picList.size();
        // For example, selecting index 2 of 5 sets position 2 and pageNumber 3 and shows 3/5.
        activity.pageNumber =arg0+1;
        activity.pageCounter.setText((arg0 + 1) + "/" + totalCount);
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }
}
