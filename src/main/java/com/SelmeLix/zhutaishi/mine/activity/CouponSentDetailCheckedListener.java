/*
 * Keeps the coupon-sent-detail ViewPager in step with its three radio tabs: tab1, tab2 and tab3
 * select pages 0, 1 and 2. It reads the group's checked id rather than the checkedId argument, and
 * any other id leaves the page unchanged.
 */
package com.SelmeLix.zhutaishi.mine.activity;

import android.widget.RadioGroup;

import com.SelmeLix.zhutaishi.R;

class CouponSentDetailCheckedListener implements RadioGroup.OnCheckedChangeListener
{
    final CouponSentDetailActivity activity;

    CouponSentDetailCheckedListener(CouponSentDetailActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId)
    {
        int checkedRadioButtonId = group.getCheckedRadioButtonId();
        if (checkedRadioButtonId == R.id.coupon_sent_detail_tab1)
        {
            activity.viewPager.setCurrentItem(0);
        }
        else if (checkedRadioButtonId == R.id.coupon_sent_detail_tab2)
        {
            activity.viewPager.setCurrentItem(1);
        }
        else if (checkedRadioButtonId == R.id.coupon_sent_detail_tab3)
        {
            activity.viewPager.setCurrentItem(2);
        }
    }

}
