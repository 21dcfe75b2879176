package com.SelmeLix.zhutaishi.checkTest.adapter;

import android.view.View;

import com.SelmeLix.zhutaishi.checkTest.entity.GetOrderUsedCouponEntity.OrderCouponEntity;

/**
 * Plus or minus on a coupon row: changes how many of that coupon the order uses, from 0 up to the
 * number held.
 */
class CouponNumClickListener implements View.OnClickListener {
    final OrderCouponAdapter adapter;
    final OrderCouponEntity coupon;
    final int step;

    CouponNumClickListener(OrderCouponAdapter adapter, OrderCouponEntity coupon, int step) {
        this.adapter = adapter;
        this.coupon = coupon;
        this.step = step;
    }

    @Override
    public void onClick(View v) {
        // step is +1 or -1. A result outside 0..couponCount is dropped with no redraw, for example
        // minus at 0, or plus at 3 of 3.
        int num = coupon.getCouponNum() + step;
        if (num >= 0 && num <= coupon.getCouponCount()) {
            coupon.setCouponNum(num);
            adapter.notifyDataSetChanged();
        }
    }
}
