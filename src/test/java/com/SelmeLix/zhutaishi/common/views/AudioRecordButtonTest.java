/*
 * Checks AudioRecordButton on Robolectric's clock. A press held for 2.5 s gives the listener the
 * length in seconds and an .amr path under scexam/chat_voice. A 200 ms press does not call the
 * listener.
 */
package com.SelmeLix.zhutaishi.common.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AudioRecordButtonTest {

    @Test
    public void releaseHandsOverTheFileAndLengthUnlessTooShort() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AudioRecordButton button = new AudioRecordButton(activity, null);
        final List<String> finished = new ArrayList<>();
        button.setAudioFinishRecorderListener(new VoiceRecordCallback() {
            @Override
            public void onRecordFinished(float seconds, String filePath) {
                // Seconds and path are joined with a space so one regex can check both.
                finished.add(seconds + " " + filePath);
            }
        });

        press(button, 2500);
        assertEquals(1, finished.size());
        // The message argument shows the joined string if the match fails.
        assertTrue(finished.get(0), finished.get(0).matches("2\\.5 .*/scexam/chat_voice/\\d+\\.amr"));

        press(button, 200);
        // The count stays at 1, so the short press handed nothing over.
        assertEquals(1, finished.size());
    }

    private void press(AudioRecordButton button, long millis) {
        long t = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // Moving SystemClock between down and up is how the button measures the press length, 2500
        // ms giving 2.5.
        ShadowSystemClock.advanceBy(Duration.ofMillis(millis));
        button.dispatchTouchEvent(MotionEvent.obtain(t, t + millis, MotionEvent.ACTION_UP, 10, 10, 0));
    }
}
