/*
 * Scroll listener for the sampling date wheels of SamplingDetailKangTiActivity. It acts only when
 * a wheel stops, and only for the month wheel, where it rebuilds the day wheel and moves it to its
 * last item.
 */
package com.SelmeLix.zhutaishi.checkTest.activity;

import com.SelmeLix.zhutaishi.R;
import com.SelmeLix.zhutaishi.common.views.wheelview.WheelScrollListener;
import com.SelmeLix.zhutaishi.common.views.wheelview.WheelView;

 class KangTiDateWheelListener implements WheelScrollListener {
    final SamplingDetailKangTiActivity activity;

    KangTiDateWheelListener(SamplingDetailKangTiActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollingStarted(WheelView wheel) {

    }

    @Override
    public void onScrollingFinished(WheelView wheel) {
        int year = activity.yearWheel.getCurrentItem();
        int month = activity.monthWheel.getCurrentItem();

        switch (wheel.getId()) {
            case R.id.wheel_sampling_date_year:
                break;
            case R.id.wheel_sampling_date_month:
                // The month wheel's current index is passed to updateDayAdapter, not a month
                // number.
                activity.updateDayAdapter(month);
                // maxDay is read after updateDayAdapter returns, and the day wheel is set to its
                // last index, maxDay - 1; with a maxDay of 31 that is index 30.
                activity.dayWheel.setCurrentItem(activity.maxDay - 1);
                break;
        }
    }
}
