/*
 * On any request error, the usable-coupon screen shows its login hint layout; the click listener
 * hides it again when a retry starts with network available.
 */
package com.SelmeLix.zhutaishi.mine.activity;

import android.view.View;

import com.SelmeLix.zhutaishi.common.net.ErrorListener;

class CouponManagerUsableErrorCallback implements ErrorListener
{
    final CouponManagerForUsableActivity activity;

    CouponManagerUsableErrorCallback(CouponManagerForUsableActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void error(String error)
    {
        activity.loginHintLayout.setVisibility(View.VISIBLE);
    }

}
