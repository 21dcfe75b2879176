/*
 * Moves the coupon pager to page 0, 1 or 2 when the first, second or third tab is checked, the
 * reverse of the page-change listener.
 */
package com.SelmeLix.zhutaishi.mine.activity;

import android.widget.RadioGroup;

import com.SelmeLix.zhutaishi.R;

class CouponTabCheckListener implements RadioGroup.OnCheckedChangeListener {
    final MyCouponListActivity activity;

    CouponTabCheckListener(MyCouponListActivity myCouponListActivity) {
        this.activity = myCouponListActivity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The id comes from the group's current checked button, not from the checkedId argument.
        switch (group.getCheckedRadioButtonId()) {
            case R.id.tab_first:
                this.activity.viewPager.setCurrentItem(0);
                return;
            case R.id.tab_second:
                this.activity.viewPager.setCurrentItem(1);
                return;
            case R.id.tab_third:
                this.activity.viewPager.setCurrentItem(2);
                return;
            // An unknown button id leaves the pager on its current page.
            default:
                return;
        }
    }
}
