package com.SelmeLix.zhutaishi.home.animation;

/**
 * Told once when a frame animation has shown its last frame.
 */
public interface AnimationEndListener {
    /**
     * FrameAnimation calls this on the main thread, one frame interval after the last frame.
     */
    void onAnimationEnd();
}
