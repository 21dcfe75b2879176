/*
 * Click handler for the coupon list screen: a click on the back button finishes the activity, and
 * clicks from any other view are ignored.
 */
package com.SelmeLix.zhutaishi.mine.activity;

import android.view.View;

import com.SelmeLix.zhutaishi.R;

class MyCouponBackClickListener implements View.OnClickListener {
    final MyCouponListActivity activity;

    MyCouponBackClickListener(MyCouponListActivity myCouponListActivity) {
        this.activity = myCouponListActivity;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.back_btn) {
            this.activity.finish();
        }
    }
}
