/*
 * Fills the usable-coupon list from a response. Code "0" appends the data to the activity's coupon
 * list and refreshes the adapter. Any other code makes listLayout visible. A null response changes
 * nothing.
 */
package com.SelmeLix.zhutaishi.mine.activity;

import android.view.View;

import com.SelmeLix.zhutaishi.common.net.ResponseListener;
import com.SelmeLix.zhutaishi.mine.entity.GetManagerCouponEntity;

class CouponManagerUsableResponseCallback implements ResponseListener
{
    final CouponManagerForUsableActivity activity;

    CouponManagerUsableResponseCallback(CouponManagerForUsableActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response)
    {
        if (response != null)
        {
            GetManagerCouponEntity mCoupons = (GetManagerCouponEntity) response;
            if (mCoupons != null)
            {
                if ("0".equals(mCoupons.getCode()))
                {
                    // Items are appended after any existing entries rather than replacing them,
                    // and the adapter is told once after the whole batch.
                    activity.coupons.addAll(mCoupons.getData());
                    activity.couponAdapter.notifyDataSetChanged();
                }
                else
                {
                    activity.listLayout.setVisibility(View.VISIBLE);
                }
            }
            else
            {
                activity.listLayout.setVisibility(View.VISIBLE);
            }
        }
    }

}
