/*
 * Touch listener for SamplingDetailKangYuanActivity that records layout heights and schedules a
 * delayed scroll. While isDirty is set, the next touch stores scrollRoot's height in
 * sampleTypeIndex once. Every touch stores picGrid's height in defaultIndex. Lifting a finger on
 * the kangyuan_phloem_farmworm view starts a 300 ms KangYuanScrollTimer, unless a scroll event has
 * set isScrolled; the timer scrolls scrollRoot to sampleTypeIndex.
 */
package com.SelmeLix.zhutaishi.checkTest.activity;

import android.view.MotionEvent;
import android.view.View;

import com.SelmeLix.zhutaishi.R;

 class KangYuanTouchListener implements View.OnTouchListener {
        final SamplingDetailKangYuanActivity activity;
        KangYuanTouchListener(SamplingDetailKangYuanActivity activity) {
            this.activity = activity;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (activity.isDirty) {
                // 获得布局的高度
                activity.isDirty = false;
                activity.sampleTypeIndex = activity.scrollRoot.getHeight();
            }

            activity.defaultIndex = activity.picGrid.getHeight();
            int id = v.getId();
            switch (event.getAction()) {
                case MotionEvent.ACTION_UP:
                    switch (id) {
                        case R.id.kangyuan_phloem_farmworm:
                            if (!activity.isScrolled) {
                                // 300ms后滚动到记录的布局高度处
                                new KangYuanScrollTimer(this, 300, 300).start();
                                activity.isScrolled = false;
                            }
                            break;
                    }
                    break;
                case MotionEvent.ACTION_SCROLL:
                    activity.isScrolled = true;
                    break;
            }
            // Returning false leaves the event unconsumed, so the touched view still handles it
            // normally.
            return false;
        }
    }
