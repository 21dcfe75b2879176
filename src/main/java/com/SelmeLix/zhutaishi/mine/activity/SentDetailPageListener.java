/*
 * Keeps CouponSentDetailActivity's three tab buttons in step with its pager: when a page is
 * selected, the button for that index is checked. The scroll callbacks do nothing.
 */
package com.SelmeLix.zhutaishi.mine.activity;

import android.support.v4.view.ViewPager;

/** Checks the tab button that matches the selected page. */
class SentDetailPageListener implements ViewPager.OnPageChangeListener {

    final CouponSentDetailActivity activity;

    SentDetailPageListener(CouponSentDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

    @Override
    public void onPageSelected(int position) {
        if (position == 0) {
            activity.firstTabButton.setChecked(true);
        } else if (position == 1) {
            activity.secondTabButton.setChecked(true);
        } else if (position == 2) {
            activity.thirdTabButton.setChecked(true);
        } else {
            // Any index other than 0, 1 or 2 falls back to the first tab. For example, page 3
            // checks firstTabButton.
            activity.firstTabButton.setChecked(true);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {}
}
