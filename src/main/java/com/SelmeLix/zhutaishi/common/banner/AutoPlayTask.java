/*
 * Moves a banner's pager on by one page and reschedules itself, but only while the banner has more
 * than one page and auto-play is on.
 */
package com.SelmeLix.zhutaishi.common.banner;

class AutoPlayTask implements Runnable {
    final Banner banner;

    AutoPlayTask(Banner banner1) {
        banner = banner1;
    }

    @Override
    public void run() {
        if (banner.pageCount > 1 && banner.autoPlay) {
            // The index cycles through 1 to pageCount+1. With pageCount 3, index 3 gives 1 + 3 % 4
            // = 4, and index 4 gives 1 + 4 % 4 = 1.
            banner.currentIndex = 1 + banner.currentIndex % (banner.pageCount + 1);
            // wrapped around: jump to the first real page without animation
            if (banner.currentIndex == 1) {
                banner.viewPager.setCurrentItem(banner.currentIndex, false);
                // Posting with no delay lets the next run animate on to page 2 at once.
                banner.handler.post(banner.scrollTask);
            } else {
                banner.viewPager.setCurrentItem(banner.currentIndex);
                banner.handler.postDelayed(banner.scrollTask, banner.interval);
            }
        }
    }
}
