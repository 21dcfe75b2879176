/*
 * Called by the VoiceRecorder when recording starts; it sets the button's package fields, which
 * finishRecording reads to tell whether a recording began and how long it ran.
 */
package com.SelmeLix.zhutaishi.common.views;

import com.SelmeLix.zhutaishi.common.utils.RecordListener;

import android.os.SystemClock;

/**
 * Marks the button's recording as started and notes when.
 */
class AudioRecordStartListener implements RecordListener {
    final AudioRecordButton button;

    AudioRecordStartListener(AudioRecordButton button) {
        this.button = button;
    }

    @Override
    public void onRecordStart() {
        button.started = true;
        button.startTime = SystemClock.elapsedRealtime();
    }
}
