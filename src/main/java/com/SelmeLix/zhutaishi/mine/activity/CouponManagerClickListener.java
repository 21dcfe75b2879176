/*
 * Routes clicks on the coupon manager screen. Back closes CouponManagerActivity. Each of the three
 * tab labels opens its own activity (to send, used situation, usable) without closing this one, so
 * pressing back there returns here. Other view ids are ignored.
 */
package com.SelmeLix.zhutaishi.mine.activity;

import android.content.Intent;
import android.view.View;

import com.SelmeLix.zhutaishi.R;

class CouponManagerClickListener implements View.OnClickListener
{
    final CouponManagerActivity activity;

    CouponManagerClickListener(CouponManagerActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        int id = v.getId();
        if (id == R.id.backButton)
        {
            activity.finish();
        }
        else if (id == R.id.tabOneText)
        {
            Intent i = new Intent(activity.context, CouponToSendActivity.class);
            activity.startActivity(i);
        }
        else if (id == R.id.tabTwoText)
        {
            Intent i = new Intent(activity.context, CouponUsedSituationActivity.class);
            activity.startActivity(i);
        }
        else if (id == R.id.tabThreeText)
        {
            Intent i = new Intent(activity.context, CouponManagerForUsableActivity.class);
            activity.startActivity(i);
        }
    }

}
