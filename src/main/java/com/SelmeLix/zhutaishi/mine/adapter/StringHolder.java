package com.SelmeLix.zhutaishi.mine.adapter;

import android.widget.TextView;

/**
 * Caches the single label view of a StringAdapter cell.
 */
public class StringHolder {
	TextView label;
	final StringAdapter owner;

	public StringHolder(StringAdapter adapter) {
		this.owner = adapter;
	}
}
