/*
 * Runs one recording per touch gesture: a down resets the flags and starts the recorder with a new
 * AudioRecordStartListener, moves toggle the cancel state, and an up or cancel goes to
 * finishRecording. The length is measured from startTime, which that listener sets, so a recording
 * that never reported its start is stopped and then ignored. The pressed flag keeps moves and
 * releases from acting when no down started the gesture here.
 */
package com.SelmeLix.zhutaishi.common.views;

import android.content.Context;
import android.os.Environment;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.Toast;

import com.SelmeLix.zhutaishi.common.utils.VoiceRecorder;

/**
 * Hold to talk: pressing starts a VoiceRecorder recording, releasing hands the file and its
 * length to the VoiceRecordCallback. Sliding the finger well above the button and releasing
 * cancels; a recording shorter than MIN_SECONDS is dropped.
 */
public class AudioRecordButton extends Button {

    static final float MIN_SECONDS = 0.6f;
    static final String VOICE_DIR = Environment.getExternalStorageDirectory() + "/scexam/chat_voice";

    private final VoiceRecorder recorder = VoiceRecorder.getInstance(VOICE_DIR);
    private final int cancelDistance;
    private VoiceRecordCallback finishListener;
    /** Set by the recorder once the recording has really started. */
    boolean started;
    long startTime;
    private boolean pressed;
    private boolean cancelling;

    public AudioRecordButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This is 50dp in pixels: at density 3 the finger must move 150px above the button's top
        // to cancel.
        cancelDistance = (int) (50 * getResources().getDisplayMetrics().density);
        setText("按住 说话");
    }

    public void setAudioFinishRecorderListener(VoiceRecordCallback listener) {
        finishListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                pressed = true;
                cancelling = false;
                started = false;
                setText("松开 结束");
                recorder.setListener(new AudioRecordStartListener(this));
                recorder.startRecording(getContext());
                break;
            case MotionEvent.ACTION_MOVE:
                if (pressed) {
                    // getY is relative to the button's top, so it is negative only above the
                    // button; sliding back down clears cancelling again.
                    cancelling = event.getY() < -cancelDistance;
                    setText(cancelling ? "松开手指，取消发送" : "松开 结束");
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pressed) {
                    // A system cancel counts like sliding away, so that recording is deleted
                    // rather than sent.
                    finishRecording(event.getActionMasked() == MotionEvent.ACTION_CANCEL || cancelling);
                }
                break;
        }
        // Returning true for every action keeps the later move and up events of the gesture coming
        // to this view.
        return true;
    }

    private void finishRecording(boolean cancel) {
        pressed = false;
        setText("按住 说话");
        // The recorder is stopped before any check, so a recording that never started or is
        // cancelled is stopped too.
        recorder.stopRecording();
        if (!started) {
            return;
        }
        // Example: startTime 10000 ms and release at 10450 ms give 0.45 s, under MIN_SECONDS, so
        // the file is deleted and a toast is shown.
        float seconds = (SystemClock.elapsedRealtime() - startTime) / 1000f;
        if (cancel) {
            recorder.deleteRecording();
        } else if (seconds < MIN_SECONDS) {
            recorder.deleteRecording();
            Toast.makeText(getContext(), "录音时间过短", Toast.LENGTH_SHORT).show();
        } else if (finishListener != null) {
            // With no listener set, a recording that is long enough is neither deleted nor
            // reported.
            finishListener.onRecordFinished(seconds, recorder.getFilePath());
        }
    }
}
