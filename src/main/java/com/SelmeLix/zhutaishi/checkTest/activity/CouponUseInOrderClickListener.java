/*
 * Click handler for the coupon-in-order screen: the back button finishes the activity, and the use
 * button calls submitCoupons on it.
 */
package com.SelmeLix.zhutaishi.checkTest.activity;

import android.view.View;

import com.SelmeLix.zhutaishi.R;

 class CouponUseInOrderClickListener implements View.OnClickListener {

        final CouponUseInOrderActivity activity;
        CouponUseInOrderClickListener(CouponUseInOrderActivity activity) {
            this.activity = activity;
        }
        @Override
        public void onClick(View v) {
            // Any other view id falls through the switch and does nothing.
            switch (v.getId()) {
                case R.id.actionBar_back:
                    activity.finish();
                    break;
                case R.id.tv_use:
                    // 确定使用
                    activity.submitCoupons();
                    break;
            }
        }
    }
