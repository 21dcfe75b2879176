/*
 * ViewPager whose swiping can be switched off. While the flag is false, both touch handling and
 * interception return false, so the pager neither scrolls nor claims gestures from its children,
 * and events go on to other views.
 */
package com.SelmeLix.zhutaishi.common.banner.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class BannerViewPager extends ViewPager {
    /**
     * Starts true, so the pager acts as a normal ViewPager until setScrollable(false) is called.
     */
    private boolean scrollEnabled = true;

    public BannerViewPager(Context context) {
        super(context);
    }

    public BannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (scrollEnabled) {
            return super.onTouchEvent(event);
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (scrollEnabled) {
            return super.onInterceptTouchEvent(event);
        }
        return false;
    }

    /**
     * 设置是否可以滑动切换
     */
    public void setScrollable(boolean enabled) {
        scrollEnabled = enabled;
    }
}
