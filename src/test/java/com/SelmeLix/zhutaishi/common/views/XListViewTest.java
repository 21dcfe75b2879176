/*
 * Drives an XListView inside a bare Robolectric activity with synthetic touch drags, and checks
 * its pull-down refresh header and its pull-up footer. setUp gives the list a three-item adapter
 * and a listener. The listener records each onRefresh as "refresh" and each onLoadMore as "more"
 * in calls, so the tests can compare that list and the hint texts. The tests call stopRefresh and
 * stopLoading themselves to end each state.
 */
package com.SelmeLix.zhutaishi.common.views;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.SelmeLix.zhutaishi.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class XListViewTest {
    /**
     * Records listener callbacks in the order they fire. JUnit builds a new instance for each
     * test, so the list starts empty every time.
     */
    private final List<String> calls = new ArrayList<>();
    private XListView list;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        list = new XListView(activity, null);
        list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, Arrays.asList("a", "b", "c")));
        list.setXListViewListener(new XListViewListener() {
            @Override
            public void onRefresh() {
                calls.add("refresh");
            }

            @Override
            public void onLoadMore() {
                calls.add("more");
            }
        });
        activity.setContentView(list);
        // Runs the queued main-looper work so the list's setup has finished before the first drag
        // is sent.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Sends DOWN at fromY, then ten MOVE events at even steps, then UP at toY, all at x=10. For
     * example, drag(50, 450) moves 40 px per step through 90, 130 and on to 450. The final idle
     * lets posted header or footer updates run before the caller asserts.
     */
    private void drag(float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, fromY, 0));
        for (int i = 1; i <= 10; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 10, fromY + (toY - fromY) * i / 10, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 10, toY, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void pullDownRefreshesAndHeaderStaysUntilStopped() {
        // A 10 px pull is too short to start a refresh, so calls stays empty.
        drag(50, 60);
        assertEquals(0, calls.size());

        drag(50, 450);
        TextView hint = (TextView) list.findViewById(R.id.xlistview_header_hint_textview);
        // The hint's parent is taken as the header, and its layout height shows whether the header
        // is open.
        View header = (View) hint.getParent();
        assertEquals(Arrays.asList("refresh"), calls);
        assertEquals("正在刷新...", hint.getText().toString());
        assertEquals(true, header.getLayoutParams().height > 0);

        // The header stays open after the finger lifts and only collapses to height 0 on
        // stopRefresh.
        list.stopRefresh();
        assertEquals(0, header.getLayoutParams().height);
    }

    @Test
    public void pullingAgainWhileRefreshingStartsNoSecondRefresh() {
        drag(50, 450);
        drag(50, 450);
        assertEquals(Arrays.asList("refresh"), calls);

        list.stopRefresh();
        drag(50, 450);
        assertEquals(Arrays.asList("refresh", "refresh"), calls);
    }

    @Test
    public void pullUpAtTheEndLoadsMore() {
        // Pulling up from 450 to 50 on a three-row list reaches the end, so onLoadMore fires. The
        // footer hint shows its loading text until stopLoading puts back the idle text.
        drag(450, 50);
        assertEquals(Arrays.asList("more"), calls);
        TextView hint = (TextView) list.findViewById(R.id.xlistview_footer_hint_textview);
        assertEquals("正在加载...", hint.getText().toString());
        list.stopLoading();
        assertEquals("上拉加载更多", hint.getText().toString());
    }
}
