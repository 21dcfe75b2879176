package com.SelmeLix.zhutaishi.common.banner;

import android.support.v4.view.ViewPager;

/**
 * Tracks the shown page; when a swipe comes to rest on a copy page it jumps, without
 * animation, to the real page the copy shows.
 */
class BannerPageListener implements ViewPager.OnPageChangeListener {
    final Banner banner;

    BannerPageListener(Banner banner) {
        this.banner = banner;
    }

    @Override
    public void onPageSelected(int position) {
        // Kept for the idle check below.
        banner.currentIndex = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Jumps only once the scroll is idle; jumping mid-swipe would cut the animation short.
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            if (banner.currentIndex == 0) {
                // Page 0 shows the last image, whose real page is pageCount. With 3 images, 0
                // jumps to 3 and 4 jumps to 1.
                banner.viewPager.setCurrentItem(banner.pageCount, false);
            } else if (banner.currentIndex == banner.pageCount + 1) {
                banner.viewPager.setCurrentItem(1, false);
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }
}
