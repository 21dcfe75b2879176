/*
 * Scroll listener for the sampling date wheels of SamplingDetailKangYuanActivity. When the month
 * wheel stops, it rebuilds the day wheel for that month and selects the wheel's last item; a stop
 * of the year wheel does nothing.
 */
package com.SelmeLix.zhutaishi.checkTest.activity;

import com.SelmeLix.zhutaishi.R;
import com.SelmeLix.zhutaishi.common.views.wheelview.WheelScrollListener;
import com.SelmeLix.zhutaishi.common.views.wheelview.WheelView;

 class KangYuanDateWheelListener implements WheelScrollListener {
        final SamplingDetailKangYuanActivity activity;
        KangYuanDateWheelListener(SamplingDetailKangYuanActivity activity) {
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
                    // The month wheel's index is passed, not the month number.
                    activity.updateDayAdapter(month);
                    // dayCount is read after updateDayAdapter has run. Because the confirm button
                    // computes the day as dayCount minus the index, selecting index dayCount - 1
                    // confirms as day 1.
                    activity.dayWheel.setCurrentItem(activity.dayCount - 1);
                    break;
            }
        }
    }
