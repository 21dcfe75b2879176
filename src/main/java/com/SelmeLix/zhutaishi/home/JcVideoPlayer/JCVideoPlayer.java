/*
 * A FrameLayout that shows one video but owns no player. All instances share the single
 * MediaPlayer held by MediaPlayerManager, and the view stored in the manager's callback field is
 * the one playing. startPlay claims the player by first releasing it from any previous view. After
 * that, the PlayerCallback methods drive currentState and the controls. Two Timers refresh
 * progress every 300 ms and hide the controls after 2.5 s. Preparing and surface creation can
 * finish in either order, so the display is attached either in onPrepared or in surfaceCreated.
 */
package com.SelmeLix.zhutaishi.home.JcVideoPlayer;

import android.content.Context;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.SelmeLix.zhutaishi.R;

import java.util.Locale;
import java.util.Timer;

/**
 * 视频播放器：缩略图、开始按钮、标题栏和进度栏，播放交给共用的 MediaPlayerManager。
 * currentState: 0 准备中, 1 暂停, 2 播放中, 3 播放完, 4 未开始, 5 出错.
 */
public class JCVideoPlayer extends FrameLayout implements PlayerCallback, View.OnClickListener,
        SeekBar.OnSeekBarChangeListener, SurfaceHolder.Callback {

    public int currentState = 4;
    String url;

    public ImageView thumbImageView;
    ImageView startButton;
    LinearLayout topControls;
    LinearLayout bottomControls;
    TextView titleView;
    TextView currentTimeView;
    TextView totalTimeView;
    SeekBar progressBar;
    ProgressBar loadingBar;
    SurfaceView surfaceView;
    SurfaceHolder surfaceHolder;

    /**
     * Both are cancelled and nulled together in cancelTimers. Each reschedule builds a new Timer,
     * because a cancelled Timer cannot schedule again.
     */
    Timer progressTimer;
    Timer controlsTimer;

    public JCVideoPlayer(Context context) {
        this(context, null);
    }

    public JCVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.jc_video_player, this);
        surfaceView = (SurfaceView) findViewById(R.id.jc_surface);
        thumbImageView = (ImageView) findViewById(R.id.jc_thumb);
        startButton = (ImageView) findViewById(R.id.jc_start);
        topControls = (LinearLayout) findViewById(R.id.jc_layout_top);
        bottomControls = (LinearLayout) findViewById(R.id.jc_layout_bottom);
        titleView = (TextView) findViewById(R.id.jc_title);
        currentTimeView = (TextView) findViewById(R.id.jc_current_time);
        totalTimeView = (TextView) findViewById(R.id.jc_total_time);
        progressBar = (SeekBar) findViewById(R.id.jc_progress);
        loadingBar = (ProgressBar) findViewById(R.id.jc_loading);
        surfaceHolder = surfaceView.getHolder();
        // Needed so that surfaceCreated runs and can attach the display when the surface appears
        // after preparing has finished.
        surfaceHolder.addCallback(this);
        startButton.setOnClickListener(this);
        surfaceView.setOnClickListener(this);
        thumbImageView.setOnClickListener(this);
        progressBar.setOnSeekBarChangeListener(this);
    }

    /**
     * 设置视频地址和标题，回到未开始状态；正在准备或播放的同一视频不受影响
     */
    public void setUp(String url, String title) {
        // The title is set before any check, so it changes even when the early return below keeps
        // the current video.
        titleView.setText(title);
        // States 0, 1 and 2 mean the player is busy for this view; calling setUp again with the
        // same url then leaves playback alone.
        boolean active = currentState == 0 || currentState == 1 || currentState == 2;
        if (active && url != null && url.equals(this.url)) {
            return;
        }
        // The shared player is released only when this view holds it, so passing a different url
        // to a busy view stops its playback first.
        if (active && MediaPlayerManager.getInstance().callback == this) {
            releaseAllVideos();
        }
        this.url = url;
        currentState = 4;
        showNormal();
    }

    /**
     * 开始播放：停止其它视频，由共用的播放器准备本视频
     */
    public void startPlay() {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Releases the shared player even when this view owns it. That resets this view to state 4
        // through onStateChanged, before state 0 is set below.
        releaseAllVideos();
        MediaPlayerManager.getInstance().callback = this;
        MediaPlayerManager.getInstance().resetVideoSize();
        currentState = 0;
        startButton.setVisibility(View.INVISIBLE);
        loadingBar.setVisibility(View.VISIBLE);
        // From here, state 0 lasts until a callback such as onPrepared or onError changes it.
        MediaPlayerManager.getInstance().startPlayback(getContext(), url);
    }

    /**
     * 释放正在播放的视频，其界面回到未开始状态
     */
    public static void releaseAllVideos() {
        MediaPlayerManager manager = MediaPlayerManager.getInstance();
        if (manager.callback != null) {
            // The owning view is told before the field is cleared, so it resets its state and
            // controls to not started.
            manager.callback.onStateChanged();
            manager.callback = null;
        }
        // The old MediaPlayer is released and replaced, so a reference kept elsewhere points to a
        // released player. Read mediaPlayer from the manager each time instead.
        manager.mediaPlayer.release();
        manager.mediaPlayer = new MediaPlayer();
    }

    /**
     * 暂停播放（离开页面时），在界面线程执行
     */
    public void pausePlay() {
        if (currentState == 2) {
            // run() is called directly, so the pause happens on the calling thread rather than
            // being posted.
            new PauseRequestRunnable(this).run();
            startButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.jc_start) {
            // A finished or failed video goes through startPlay again. A tap during state 0 does
            // nothing, while the button is hidden anyway.
            if (currentState == 4 || currentState == 3 || currentState == 5) {
                startPlay();
            } else if (currentState == 2) {
                MediaPlayerManager.getInstance().mediaPlayer.pause();
                currentState = 1;
                startButton.setVisibility(View.VISIBLE);
            } else if (currentState == 1) {
                MediaPlayerManager.getInstance().mediaPlayer.start();
                currentState = 2;
                // Resuming restarts the 2.5 s hide timer; pausing leaves the controls showing.
                scheduleHideControls();
            }
        } else if (id == R.id.jc_surface || id == R.id.jc_thumb) {
            // Before the first start, tapping the picture or thumbnail starts playback; after
            // that, a tap only shows the controls.
            if (currentState == 4) {
                startPlay();
            } else {
                // 点击画面显示控制栏，稍后自动隐藏
                bottomControls.setVisibility(View.VISIBLE);
                topControls.setVisibility(View.VISIBLE);
                setTitleVisibility(View.VISIBLE);
                startButton.setVisibility(View.VISIBLE);
                scheduleHideControls();
            }
        }
    }

    @Override
    public void onPrepared(int progress) {
        MediaPlayer player = MediaPlayerManager.getInstance().mediaPlayer;
        // The display is attached here only if the surface already exists. surfaceCreated skips
        // state 0 for this reason and covers a surface that appears later.
        if (surfaceHolder.getSurface() != null && surfaceHolder.getSurface().isValid()) {
            player.setDisplay(surfaceHolder);
        }
        // A positive value is a position in ms passed to seekTo before starting; 0 or less plays
        // from the start.
        if (progress > 0) {
            player.seekTo(progress);
        }
        player.start();
        currentState = 2;
        loadingBar.setVisibility(View.INVISIBLE);
        thumbImageView.setVisibility(View.INVISIBLE);
        totalTimeView.setText(formatTime(player.getDuration()));
        // Old timers are cancelled first so only one progress task runs. The new task fires at
        // once and then every 300 ms.
        cancelTimers();
        progressTimer = new Timer();
        progressTimer.schedule(new ProgressTask(this), 0, 300);
        scheduleHideControls();
    }

    @Override
    public void onCompletion() {
        currentState = 3;
        cancelTimers();
        // The bar is forced full, because the last 300 ms tick may have stopped short of 100.
        progressBar.setProgress(100);
        showNormal();
    }

    @Override
    public void onBufferingUpdate(int percent) {
        progressBar.setSecondaryProgress(percent);
    }

    @Override
    public void onSeekComplete() {
        loadingBar.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onError(int what, int extra) {
        // what and extra are not used. The view stops its timers and shows the start button, which
        // calls startPlay from state 5.
        currentState = 5;
        cancelTimers();
        loadingBar.setVisibility(View.INVISIBLE);
        startButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onVideoSizeChanged() {
        requestLayout();
    }

    /**
     * 被其它视频取代：回到未开始状态
     */
    @Override
    public void onStateChanged() {
        // Called by releaseAllVideos on the previous owner. It does not touch the player, which
        // the caller releases right after.
        currentState = 4;
        cancelTimers();
        showNormal();
    }

    /**
     * 刷新进度条和时间
     */
    void updateProgressAndTime() {
        MediaPlayer player = MediaPlayerManager.getInstance().mediaPlayer;
        int position = player.getCurrentPosition();
        int duration = player.getDuration();
        if (duration > 0) {
            // Percent of the duration: for example, 30000 ms of 120000 ms gives 25. It is skipped
            // while the duration is 0 or negative, which avoids dividing by zero.
            progressBar.setProgress(position * 100 / duration);
        }
        currentTimeView.setText(formatTime(position));
        totalTimeView.setText(formatTime(duration));
    }

    void setTitleVisibility(int visibility) {
        titleView.setVisibility(visibility);
    }

    private void showNormal() {
        loadingBar.setVisibility(View.INVISIBLE);
        thumbImageView.setVisibility(View.VISIBLE);
        startButton.setVisibility(View.VISIBLE);
        topControls.setVisibility(View.VISIBLE);
        setTitleVisibility(View.VISIBLE);
        bottomControls.setVisibility(View.INVISIBLE);
    }

    private void scheduleHideControls() {
        if (controlsTimer != null) {
            controlsTimer.cancel();
        }
        controlsTimer = new Timer();
        controlsTimer.schedule(new ControlsHideTask(this), 2500);
    }

    private void cancelTimers() {
        if (progressTimer != null) {
            progressTimer.cancel();
            progressTimer = null;
        }
        if (controlsTimer != null) {
            controlsTimer.cancel();
            controlsTimer = null;
        }
    }

    static String formatTime(int ms) {
        // Negative values clamp to 0, and minutes do not roll over into hours. For example,
        // 3725000 ms gives "62:05".
        int seconds = Math.max(ms, 0) / 1000;
        return String.format(Locale.getDefault(), "%02d:%02d", seconds / 60, seconds % 60);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags seek, and only while playing or paused, so progress set by the timer
        // never turns into a seek. For example, 25 on a 120000 ms video seeks to 30000 ms.
        if (fromUser && (currentState == 2 || currentState == 1)) {
            MediaPlayer player = MediaPlayerManager.getInstance().mediaPlayer;
            player.seekTo(progress * player.getDuration() / 100);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Skips state 0, because onPrepared attaches the display itself once preparing ends.
        if (MediaPlayerManager.getInstance().callback == this && currentState != 0) {
            MediaPlayerManager.getInstance().mediaPlayer.setDisplay(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops both timer tasks when the view leaves the window; the shared player is not
        // released here.
        cancelTimers();
    }
}
