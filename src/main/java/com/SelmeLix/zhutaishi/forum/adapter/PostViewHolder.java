/*
 * Caches the views of one item_post row so ForumPostsAdapter looks them up once per inflation and
 * reuses them from the view tag when rows are recycled.
 */
package com.SelmeLix.zhutaishi.forum.adapter;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.SelmeLix.zhutaishi.common.views.CircleImageView;
import com.SelmeLix.zhutaishi.common.views.SuitSelfGridView;

class PostViewHolder {
	final ForumPostsAdapter adapter;

	PostViewHolder(final ForumPostsAdapter adapter) {
		this.adapter = adapter;
	}

	CircleImageView avatarView;
	TextView userNameView;
	TextView postTimeView;
	TextView titleView;
	TextView contentView;
	GridView multiPicGrid;
	SuitSelfGridView singlePicGrid;
	TextView likeNumView;
	TextView replyNumView;
	View divider;
}
