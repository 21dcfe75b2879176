/*
 * Holds two text views, an image view and a time view for a QuestionListAdapter row, along with
 * that adapter.
 */
package com.SelmeLix.zhutaishi.message.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class TextImageHolder {

	TextView textView;

	ImageView imageView;
	TextView timeView;
	TextView extraTextView;
	final QuestionListAdapter adapter;

	TextImageHolder(QuestionListAdapter questionListAdapter) {
		adapter = questionListAdapter;

	}
}
