/*
 * Tests WheelView with NumericWheelAdapter. setCurrentItem is clamped to the adapter's indexes and
 * wraps around once the wheel is cyclic. A simulated drag settles on a whole item and tells the
 * scroll listeners it started and finished.
 */
package com.SelmeLix.zhutaishi.common.views;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.SelmeLix.zhutaishi.common.views.wheelview.WheelScrollListener;
import com.SelmeLix.zhutaishi.common.views.wheelview.WheelView;
import com.SelmeLix.zhutaishi.common.views.wheelview.adapters.NumericWheelAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WheelViewTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void currentItemStaysWithinTheAdaptersItems() {
        WheelView wheel = new WheelView(context, null);
        NumericWheelAdapter days = new NumericWheelAdapter(context, 1, 31);
        days.setLabel("日");
        // With this adapter, index 0 gives "31日" and index 30 gives "1日".
        assertEquals("31日", days.getItemText(0).toString());
        assertEquals("1日", days.getItemText(30).toString());

        wheel.setViewAdapter(days);
        // 40 is past the 31 items, so the item is clamped to the last index, 30.
        wheel.setCurrentItem(40);
        assertEquals(30, wheel.getCurrentItem());
        wheel.setViewAdapter(new NumericWheelAdapter(context, 1, 28));
        // Swapping in 28 items clamps the current item from 30 to 27.
        assertEquals(27, wheel.getCurrentItem());
        wheel.setCurrentItem(-3);
        assertEquals(0, wheel.getCurrentItem());
        wheel.setCyclic(true);
        wheel.setCurrentItem(-1);
        // When cyclic, −1 wraps around to the last index, 27.
        assertEquals(27, wheel.getCurrentItem());
    }

    @Test
    public void dragSettlesOnTheNearestItemAndTellsTheListeners() {
        WheelView wheel = new WheelView(context, null);
        // The years 2014 to 2025 give 12 items, indexes 0 to 11.
        wheel.setViewAdapter(new NumericWheelAdapter(context, 2014, 2025));
        wheel.setVisibleItems(5);
        // The exact width and unspecified height let the wheel size itself for 5 visible items, so
        // itemHeight is a fifth of the height.
        wheel.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        wheel.layout(0, 0, 300, wheel.getMeasuredHeight());
        int itemHeight = wheel.getMeasuredHeight() / 5;
        final List<String> events = new ArrayList<>();
        wheel.addScrollingListener(new WheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView w) {
                events.add("started");
            }

            @Override
            public void onScrollingFinished(WheelView w) {
                events.add("finished " + w.getCurrentItem());
            }
        });

        // Dragging up 2.6 items from 0 settles on the nearest whole item, 3, with one start and
        // one finish.
        drag(wheel, 400, 400 - itemHeight * 2.6f);
        assertEquals(Arrays.asList("started", "finished 3"), events);
        // Dragging down 1.4 items from 3 reaches 1.6, which rounds to 2.
        drag(wheel, 400, 400 + itemHeight * 1.4f);
        assertEquals(2, wheel.getCurrentItem());
        // A 40-item drag stops at the last index, 11.
        drag(wheel, 400, 400 - itemHeight * 40);
        assertEquals(11, wheel.getCurrentItem());
    }

    private void drag(WheelView wheel, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, fromY, 0));
        // Ten move events in equal steps, 10 ms apart, then the up event at t + 200 ends the drag.
        for (int i = 1; i <= 10; i++) {
            wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 10, fromY + (toY - fromY) * i / 10, 0));
        }
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 10, toY, 0));
    }
}
