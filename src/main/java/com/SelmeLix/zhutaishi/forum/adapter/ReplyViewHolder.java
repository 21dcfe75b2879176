/*
 * Caches the four views of one item_reply row so ReplyAdapter can reuse them from a recycled
 * view's tag.
 */
package com.SelmeLix.zhutaishi.forum.adapter;

import android.widget.TextView;

import com.SelmeLix.zhutaishi.common.views.CircleImageView;

class ReplyViewHolder {
	final ReplyAdapter adapter;

	ReplyViewHolder(final ReplyAdapter adapter) {
		this.adapter = adapter;
	}

	CircleImageView avatarView;
	TextView nameView;
	TextView timeView;
	TextView contentView;
}
