package com.SelmeLix.zhutaishi.common.views;

/**
 * Told which index letter the finger is on while it moves over a LetterListView.
 */
public interface LetterChangeListener {
    /**
     * Called once per newly touched letter, not on every move nor on release.
     */
    void onLetterChanged(String letter);
}
