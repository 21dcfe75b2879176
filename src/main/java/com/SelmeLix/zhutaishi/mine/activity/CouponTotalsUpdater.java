/*
 * Adds up amount times sending count over every coupon in the activity's list. It then writes the
 * money total and the total number of coupons into two text views.
 */
package com.SelmeLix.zhutaishi.mine.activity;

import com.SelmeLix.zhutaishi.mine.adapter.SendingChangeListener;

/** Recomputes the total amount + count whenever the adapter changes a sending count. */
class CouponTotalsUpdater implements SendingChangeListener {

    final CouponToSendActivity activity;

    CouponTotalsUpdater(CouponToSendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSendingChanged() {
        // Both totals live on the activity, so they are reset first. Without the reset, each run
        // would add onto the previous totals.
        activity.couponAmount = 0;
        activity.selectedCount = 0;
        int size = activity.coupons.size();
        for (int i = 0; i < size; i++) {
            // For example, amount 5 with count 2 plus amount 10 with count 1 gives 20 and 3.
            activity.couponAmount = activity.couponAmount
                    + activity.coupons.get(i).getAmount() * activity.coupons.get(i).getSendingNum();
            activity.selectedCount = activity.selectedCount + activity.coupons.get(i).getSendingNum();
        }
        activity.totalAmountText.setText("¥" + activity.couponAmount + "元");
        activity.totalCountText.setText("共" + activity.selectedCount + "张");
    }
}
