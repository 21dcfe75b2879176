/*
 * Moves CouponUsedSituationActivity's pager to page 0, 1 or 2 when the matching status radio
 * button becomes checked. Any other id leaves the pager where it is.
 */
package com.SelmeLix.zhutaishi.mine.activity;

import android.widget.RadioGroup;

import com.SelmeLix.zhutaishi.R;

/** RadioButton → ViewPager tab sync. */
class UsedSituationCheckListener implements RadioGroup.OnCheckedChangeListener {

    final CouponUsedSituationActivity activity;

    UsedSituationCheckListener(CouponUsedSituationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int selectedId) {
        // This reads the group's current checked id instead of the selectedId parameter. After the
        // group is cleared the id is -1, which matches no branch.
        int checkedId = group.getCheckedRadioButtonId();
        if (checkedId == R.id.rb_coupon_used_situation_status_1) {
            activity.viewPager.setCurrentItem(0);
        } else if (checkedId == R.id.rb_coupon_used_situation_status_2) {
            activity.viewPager.setCurrentItem(1);
        } else if (checkedId == R.id.rb_coupon_used_situation_status_3) {
            activity.viewPager.setCurrentItem(2);
        }
    }
}
