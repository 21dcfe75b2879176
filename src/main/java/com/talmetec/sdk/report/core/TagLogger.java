package com.talmetec.sdk.report.core;

import android.util.Log;

/**
 * TagLogger.
 * 
 */

public class TagLogger {

	private String tag;
	/**
	 * Nothing here sets this flag to true, so every method of this class currently writes nothing.
	 */
	private boolean debugEnabled = false; // 文字Log是否开启的标志

	/**
	 * init.
	 * @param tag TAG
	 */
	public TagLogger(String tag) {
		// An empty tag leaves the tag null.
		if (!StringUtil.isEmpty(tag)) { // tag 有内容 时
			this.tag = tag;
		}
	}

	/**
	 * debug.
	 * @param content 文字Log内容
	 */
	public void debug(String content) {
		if (this.debugEnabled) {
			Log.d(this.tag, content);
		}
	}
	
	/**
	 * info.
	 * @param content 文字Log内容
	 */
	public void info(String content) {
		if (this.debugEnabled) {
			Log.i(this.tag, content);
		}
	}
	
	/**
	 * error.
	 * @param content 文字Log内容
	 */
	public void error(String content) {
		if (this.debugEnabled) {
			Log.e(this.tag, content);
		}
	}


	/**
	 * printThrowable.
	 * @param t Throwable情报
	 */
	public void printThrowable(Throwable t) {
		if (this.debugEnabled && t != null) {
			Log.e(this.tag, t.toString(), t);
		}
	}
}
