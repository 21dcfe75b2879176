/*
 * Closes CouponSentDetailActivity when the view with id back is clicked; clicks on any other view
 * are ignored.
 */
package com.SelmeLix.zhutaishi.mine.activity;

import android.view.View;

import com.SelmeLix.zhutaishi.R;

class CouponSentDetailClickListener implements View.OnClickListener
{
    final CouponSentDetailActivity activity;

    CouponSentDetailClickListener(CouponSentDetailActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        int id = v.getId();
        if (id == R.id.back)
        {
            activity.finish();
        }
    }

}
