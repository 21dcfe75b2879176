/*
 * Notified by VoiceRecorder once recording has actually started.
 */
package com.SelmeLix.zhutaishi.common.utils;

public interface RecordListener {

    public void onRecordStart();

}
