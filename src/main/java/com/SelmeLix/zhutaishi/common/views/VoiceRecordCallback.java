package com.SelmeLix.zhutaishi.common.views;

/**
 * Gets a finished recording from AudioRecordButton: its length in seconds and its file.
 */
public interface VoiceRecordCallback {
    /**
     * Seconds is a float, so part of a second is kept.
     */
    void onRecordFinished(float seconds, String filePath);
}
