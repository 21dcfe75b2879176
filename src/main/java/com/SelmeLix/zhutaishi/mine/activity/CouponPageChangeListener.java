/*
 * Keeps the coupon screen's three tab buttons in step with its pager: when a page is selected, the
 * matching tab is checked, so swiping mirrors tapping a tab.
 */
package com.SelmeLix.zhutaishi.mine.activity;

import android.support.v4.view.ViewPager;

class CouponPageChangeListener implements ViewPager.OnPageChangeListener {
    final MyCouponListActivity activity;

    CouponPageChangeListener(MyCouponListActivity myCouponListActivity) {
        this.activity = myCouponListActivity;
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int position) {
        if (position == 0) {
            this.activity.tabFirst.setChecked(true);
        } else if (position == 1) {
            this.activity.tabSecond.setChecked(true);
        } else if (position == 2) {
            this.activity.tabThird.setChecked(true);
        } else {
            // Any index other than 0, 1 or 2 falls back to checking the first tab, so some tab is
            // always checked.
            this.activity.tabFirst.setChecked(true);
        }
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }
}
