/*
 * Back finishes the usable-coupon screen. Tapping the login hint layout retries loadUsableCoupons
 * and hides the hint, but only when NetworkUtils reports a connection; offline taps change
 * nothing.
 */
package com.SelmeLix.zhutaishi.mine.activity;

import android.view.View;

import com.SelmeLix.zhutaishi.R;
import com.SelmeLix.zhutaishi.common.utils.NetworkUtils;

class CouponManagerUsableClickListener implements View.OnClickListener
{
    final CouponManagerForUsableActivity activity;

    CouponManagerUsableClickListener(CouponManagerForUsableActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        int id = v.getId();
        if (id == R.id.backButton)
        {
            activity.finish();
        }
        else if (id == R.id.notTokenLayout)
        {
            if (NetworkUtils.isNetworkAvailable(activity.context))
            {
                activity.loadUsableCoupons();
                activity.loginHintLayout.setVisibility(View.GONE);
            }
        }
    }

}
