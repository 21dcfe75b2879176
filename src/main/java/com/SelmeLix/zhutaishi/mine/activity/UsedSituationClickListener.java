/*
 * Click listener for CouponUsedSituationActivity. It finishes the activity only when the clicked
 * view's id is back and ignores clicks from any other view.
 */
package com.SelmeLix.zhutaishi.mine.activity;

import android.view.View;

import com.SelmeLix.zhutaishi.R;

/** Closes the screen when the back button is clicked. */
class UsedSituationClickListener implements View.OnClickListener {

    final CouponUsedSituationActivity activity;

    UsedSituationClickListener(CouponUsedSituationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back) {
            activity.finish();
        }
    }
}
