package com.SelmeLix.zhutaishi.forum;

import android.support.v4.view.ViewPager;

/**
 * Keeps the channel row's mark on the page shown.
 */
class ForumPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    final ForumFragment fragment;

    ForumPageChangeListener(ForumFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Fires for swipes and for setCurrentItem alike, so the tab mark follows every page change.
     */
    @Override
    public void onPageSelected(int position) {
        fragment.selectTab(position);
    }
}
