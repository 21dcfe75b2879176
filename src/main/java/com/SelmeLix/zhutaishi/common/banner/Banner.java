package com.SelmeLix.zhutaishi.common.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.SelmeLix.zhutaishi.app.adapter.GuidePagerAdapter;

import com.SelmeLix.zhutaishi.common.banner.loader.BannerImageLoader;
import com.SelmeLix.zhutaishi.common.banner.view.BannerViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * An image carousel that turns its pages every interval ms. The pager holds pageCount + 2 pages:
 * a copy of the last image at 0, the images at 1..pageCount and a copy of the first at
 * pageCount + 1, so it can run on round the loop.
 */
public class Banner extends FrameLayout {
    int pageCount;
    boolean autoPlay = true;
    /**
     * Starts at 1, the first real image; page 0 is the copy of the last image.
     */
    int currentIndex = 1;
    /**
     * In ms; start() reads it for the first turn, so call setDelayTime before start().
     */
    int interval = 3000;
    final BannerViewPager viewPager;
    /**
     * Main looper, so scrollTask runs on the UI thread, where the pager may be changed.
     */
    final Handler handler = new Handler(Looper.getMainLooper());
    final Runnable scrollTask = new AutoPlayTask(this);
    private BannerImageLoader imageLoader;
    private List<?> images = new ArrayList<>();

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new BannerViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public Banner setImageLoader(BannerImageLoader loader) {
        imageLoader = loader;
        return this;
    }

    public Banner setImages(List<?> images) {
        this.images = images;
        return this;
    }

    public Banner setDelayTime(int interval) {
        this.interval = interval;
        return this;
    }

    /**
     * Builds the pages from the images and starts turning them.
     */
    @SuppressWarnings("unchecked")
    public void start() {
        pageCount = images.size();
        // With no images, no pages are built and nothing is scheduled.
        if (pageCount == 0) {
            return;
        }
        List<View> pages = new ArrayList<>();
        for (int i = 0; i < pageCount + 2; i++) {
            // setImageLoader must be called before start(); a null loader throws here.
            View page = imageLoader.createImageView(getContext());
            // Adding pageCount keeps the remainder from going negative at i = 0. With 3 images,
            // pages 0..4 show images 2, 0, 1, 2, 0.
            imageLoader.displayImage(getContext(), images.get((i - 1 + pageCount) % pageCount), page);
            pages.add(page);
        }
        viewPager.setAdapter(new GuidePagerAdapter(pages));
        viewPager.addOnPageChangeListener(new BannerPageListener(this));
        currentIndex = 1;
        // Jumps without animation, so the copy page is never seen at the start.
        viewPager.setCurrentItem(currentIndex, false);
        // Removed first, so calling start() again does not leave two tasks scheduled, turning the
        // pages twice as often.
        handler.removeCallbacks(scrollTask);
        handler.postDelayed(scrollTask, interval);
    }

    public void stopAutoPlay() {
        handler.removeCallbacks(scrollTask);
    }
}
