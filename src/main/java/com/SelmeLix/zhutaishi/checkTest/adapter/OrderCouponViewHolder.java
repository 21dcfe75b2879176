/*
 * Holds the seven views of one coupon row: four texts, the chosen count and the minus and plus
 * buttons, found once in OrderCouponAdapter.getView.
 */
package com.SelmeLix.zhutaishi.checkTest.adapter;

import android.widget.Button;
import android.widget.TextView;

/**
 * Caches one coupon row's views.
 */
class OrderCouponViewHolder {
    final OrderCouponAdapter adapter;
    TextView amount;
    TextView condition;
    TextView area;
    TextView have;
    Button minus;
    TextView num;
    Button plus;

    OrderCouponViewHolder(OrderCouponAdapter adapter) {
        this.adapter = adapter;
    }
}
