/*
 * Mirrors the pager's selected page onto CouponUsedSituationActivity's three tab buttons by
 * checking the button whose index matches. Together with UsedSituationCheckListener, which moves
 * the pager when a button is checked, it keeps tabs and pages in step. The scroll callbacks do
 * nothing.
 */
package com.SelmeLix.zhutaishi.mine.activity;

import android.support.v4.view.ViewPager;

/** Checks the tab button that matches the selected page. */
class UsedSituationPageListener implements ViewPager.OnPageChangeListener {

    final CouponUsedSituationActivity activity;

    UsedSituationPageListener(CouponUsedSituationActivity activity) {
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
            // Any other index, for example 3, checks the first button.
            activity.firstTabButton.setChecked(true);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {}
}
