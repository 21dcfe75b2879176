/*
 * Handles the coupon-list response for CouponUseInOrderActivity. It unwraps the entity, appends
 * the coupons to the activity's shared coupons list, and installs a new OrderCouponAdapter built
 * from that list and the use-area string.
 */
package com.SelmeLix.zhutaishi.checkTest.activity;

import com.SelmeLix.zhutaishi.checkTest.adapter.OrderCouponAdapter;
import com.SelmeLix.zhutaishi.checkTest.entity.GetOrderUsedCouponEntity;
import com.SelmeLix.zhutaishi.common.net.ResponseListener;

import java.util.ArrayList;

class CouponLoadListener implements ResponseListener {
    final CouponUseInOrderActivity activity;

    CouponLoadListener(CouponUseInOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        // The cast assumes the request was made for a GetOrderUsedCouponEntity. A null entity,
        // null data, or a null or empty coupon list ends the method without touching the list
        // view.
        GetOrderUsedCouponEntity entity = (GetOrderUsedCouponEntity) response;
        if (entity != null) {
            GetOrderUsedCouponEntity.OrderUsedCouponData orderUsedCouponData = entity.getData();
            if (orderUsedCouponData != null) {
                String userArea = orderUsedCouponData.getCouponUseArea();
                ArrayList<GetOrderUsedCouponEntity.OrderCouponEntity> orderCouponEntity = orderUsedCouponData.getCoupons();
                if (orderCouponEntity != null && orderCouponEntity.size() > 0) {
                    // Coupons are appended rather than replaced, so a second response adds to the
                    // ones already held.
                    activity.coupons.addAll(orderCouponEntity);
                    activity.couponAdapter = new OrderCouponAdapter(activity.context, activity.coupons,userArea);
                    activity.couponListView.setAdapter(activity.couponAdapter);
                }
            }
        }
    }
}
