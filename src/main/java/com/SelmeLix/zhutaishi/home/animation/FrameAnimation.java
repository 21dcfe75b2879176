package com.SelmeLix.zhutaishi.home.animation;

import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

/**
 * Shows the given drawables one after another in an ImageView, one every frameMillis, once;
 * starts when made and tells the listener after the last frame.
 */
public class FrameAnimation {

    private final ImageView imageView;
    private final int[] frames;
    private final int frameMillis;
    private final AnimationEndListener listener;
    /**
     * Uses the main looper, so every frame after the first is set on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int index;

    public FrameAnimation(ImageView imageView, int[] frames, int frameMillis, AnimationEndListener listener) {
        this.imageView = imageView;
        this.frames = frames;
        this.frameMillis = frameMillis;
        this.listener = listener;
        // The first frame shows at once. With no frames the listener fires here, inside the
        // constructor.
        showNext();
    }

    private void showNext() {
        if (index < frames.length) {
            imageView.setImageResource(frames[index++]);
            // One more tick follows the last frame: 3 frames at 100 ms end with the listener at
            // 300 ms.
            handler.postDelayed(this::showNext, frameMillis);
        } else if (listener != null) {
            listener.onAnimationEnd();
        }
    }
}
