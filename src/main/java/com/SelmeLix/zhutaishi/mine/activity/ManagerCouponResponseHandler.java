/*
 * Appends the coupons from a GetManagerCouponEntity reply with code "0" to the activity's coupons
 * list, then tells the adapter to redraw. Null replies and other codes change nothing.
 */
package com.SelmeLix.zhutaishi.mine.activity;

import com.SelmeLix.zhutaishi.common.net.ResponseListener;
import com.SelmeLix.zhutaishi.mine.entity.GetManagerCouponEntity;

/** Populates the coupon list. */
class ManagerCouponResponseHandler implements ResponseListener {

    final CouponToSendActivity activity;

    ManagerCouponResponseHandler(CouponToSendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object object) {
        if (object == null) return;
        GetManagerCouponEntity response = (GetManagerCouponEntity) object;
        if (response == null || !"0".equals(response.getCode())) return;
        // Entries are appended to whatever the list already holds; it is not cleared first.
        activity.coupons.addAll(response.getData());
        activity.couponAdapter.notifyDataSetChanged();
    }
}
