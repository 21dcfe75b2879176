/*
 * Keeps the guide's indicator dots in step with the ViewPager. When a page is selected, the dot at
 * that index gets the selected drawable and the other dots below the page count get the normal
 * one. Scroll callbacks are ignored.
 */
package com.SelmeLix.zhutaishi.app;

import android.support.v4.view.ViewPager;

import com.SelmeLix.zhutaishi.R;

class GuidePageChangeListener implements ViewPager.OnPageChangeListener {

    final GuideActivity activity;

    GuidePageChangeListener(GuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        final int pageCount = activity.pages.size();
        for (int i = 0; i < pageCount; i++) {
            if (i == position) {
                activity.dots.get(position).setBackgroundResource(R.drawable.guide_dot_selected);
            } else {
                activity.dots.get(i).setBackgroundResource(R.drawable.guide_dot_normal);
            }
        }
    }
}
