/*
 * Plays one audio file at a time through a single shared MediaPlayer. play creates the player on
 * first use and resets it on later calls, so a new file replaces whatever was playing. pause and
 * resume toggle playback through the paused flag, and release frees the player so the next play
 * builds a fresh one.
 */
package com.SelmeLix.zhutaishi.common.utils;

import android.media.AudioManager;
import android.media.MediaPlayer;

import java.io.IOException;

public class AudioPlayer {

	static MediaPlayer player;

	public static void play(String path, MediaPlayer.OnCompletionListener listener) {
		if (player == null) {
			player = new MediaPlayer();
			player.setOnErrorListener(new PlayerErrorListener());
		} else {
			player.reset();
		}


		// Setup and prepare failures are only printed, so play returns normally with nothing
		// playing.
		try {
			player.setAudioStreamType(AudioManager.STREAM_MUSIC);

			player.setOnCompletionListener(listener);
			player.setDataSource(path);
			player.prepare();
			player.getDuration();
			player.start();

		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Set only when pause stopped active playback, so resume acts only after such a pause.
	 */
	private static boolean paused;

	public static void pause() {
		if (player != null && player.isPlaying()) {
			player.pause();
			paused = true;
		}
	}

	public static void resume() {
		if (player != null && paused) {
			player.start();
			paused = false;
		}
	}

	public static void release() {
		if (player != null) {
			player.release();
			player = null;
		}
	}

}
