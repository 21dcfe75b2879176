/*
 * Wraps one shared MediaPlayer for the video player and forwards its events to whatever
 * PlayerCallback sits in callback at that moment. startPlayback builds a fresh player for a URL
 * and prepares it asynchronously. On an IO error the current position is saved and the same URL is
 * reloaded, and onPrepared passes that position to the callback so playback can resume. A second
 * IO error during the reload is reported to the callback instead of reloading again.
 */
package com.SelmeLix.zhutaishi.home.JcVideoPlayer;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;

class MediaPlayerManager implements MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnSeekCompleteListener, MediaPlayer.OnVideoSizeChangedListener {

    /**
     * Created lazily by getInstance on the first call; every later call returns this same object.
     */
    private static MediaPlayerManager instance;
    private String dataUrl;
    private Context context;
    /**
     * Filled from onVideoSizeChanged and set back to 0 by resetVideoSize.
     */
    public int videoWidth = 0;
    public int videoHeight = 0;
    public PlayerCallback callback;
    public PlayerCallback backupCallback;
    /**
     * Replaced on each startPlayback, so readers should go through this field each time rather
     * than keep an older reference.
     */
    public MediaPlayer mediaPlayer = new MediaPlayer();
    public int lastState;
    /**
     * Milliseconds captured before an IO-error reload; handed to onPrepared and then zeroed.
     */
    int savedPosition;
    int savedDuration;
    /**
     * True while an IO-error reload is in flight, so a repeated IO error is reported rather than
     * reloaded once more.
     */
    private boolean reloading;

    public MediaPlayerManager() {
    }

    public static MediaPlayerManager getInstance() {
        if (instance == null) {
            instance = new MediaPlayerManager();
        }
        return instance;
    }

    public void startPlayback(Context context, String dataUrl) {
        this.dataUrl = dataUrl;
        this.context = context;
        // A null or empty URL leaves the current player and its listeners untouched.
        if (!TextUtils.isEmpty(dataUrl)) {
            try {
                mediaPlayer.release();
                mediaPlayer = new MediaPlayer();
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mediaPlayer.setDataSource(context, Uri.parse(dataUrl));
                mediaPlayer.setOnPreparedListener(this);
                mediaPlayer.setOnCompletionListener(this);
                mediaPlayer.setOnBufferingUpdateListener(this);
                mediaPlayer.setOnSeekCompleteListener(this);
                mediaPlayer.setOnErrorListener(this);
                mediaPlayer.setOnVideoSizeChangedListener(this);
                // Returns at once; onPrepared or onError arrives later through the listeners
                // registered above.
                mediaPlayer.prepareAsync();
            } catch (IOException e) {
                // A failed setDataSource leaves the new player unprepared, so the callback is
                // told.
                e.printStackTrace();
                // Clears the reload state as the reporting branch of onError does, so the next
                // error starts from scratch.
                reloading = false;
                savedPosition = 0;
                if (callback != null) {
                    callback.onError(MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
                }
            }
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        reloading = false;
        if (callback != null) {
            callback.onPrepared(savedPosition);
            // Zeroed only once a callback has received it; with no callback set, the saved
            // position waits for the next preparation.
            savedPosition = 0;
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (callback != null) {
            callback.onCompletion();
        }
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        if (callback != null) {
            callback.onBufferingUpdate(percent);
        }
    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {
        if (callback != null) {
            callback.onSeekComplete();
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        Log.i("123", "视频播放错误--what:" + what + "--extra:" + extra);
        //出现IO错误时，记录进度并重新加载视频
        if (extra == MediaPlayer.MEDIA_ERROR_IO && !reloading) {
            reloading = true;
            savedPosition = mediaPlayer.getCurrentPosition();
            savedDuration = mediaPlayer.getDuration();
            Log.i("123", "视频播放错误--duration:" + savedDuration + "--time:" + savedPosition);
            // Example: an IO error at 42000 ms sets savedPosition to 42000, the player is rebuilt,
            // and onPrepared later passes 42000 to the callback.
            mediaPlayer.reset();
            startPlayback(context, dataUrl);
        } else {
            reloading = false;
            savedPosition = 0;
            if (callback != null) {
                callback.onError(what, extra);
            }
        }
        // Returning true marks the error as handled, so MediaPlayer does not go on to call
        // onCompletion.
        return true;
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        videoWidth = mp.getVideoWidth();
        videoHeight = mp.getVideoHeight();

        if (callback != null) {
            callback.onVideoSizeChanged();
        }
    }

    public void resetVideoSize() {
        videoWidth = 0;
        videoHeight = 0;
    }
}
