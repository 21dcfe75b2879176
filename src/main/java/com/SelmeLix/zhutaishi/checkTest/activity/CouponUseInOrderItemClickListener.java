/*
 * Item click listener for the coupon-in-order screen. It keeps a reference to the activity, but
 * its onItemClick body is empty, so item taps do nothing.
 */
package com.SelmeLix.zhutaishi.checkTest.activity;

import android.view.View;
import android.widget.AdapterView;

 class CouponUseInOrderItemClickListener implements AdapterView.OnItemClickListener{

        final CouponUseInOrderActivity activity;
        CouponUseInOrderItemClickListener(CouponUseInOrderActivity activity) {
            this.activity = activity;
        }
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        }
    }
