/*
 * Opens ForumPostsDetailActivity for the post at a fixed position, passing its id, author id,
 * avatar and author name as extras. The post is looked up at click time, so the adapter's list
 * must still hold it at that index.
 */
package com.SelmeLix.zhutaishi.forum.adapter;

import android.content.Intent;
import android.view.View;

import com.SelmeLix.zhutaishi.forum.activity.ForumPostsDetailActivity;

class PostClickListener implements View.OnClickListener {
	final ForumPostsAdapter adapter;
	final int position;

	PostClickListener(final ForumPostsAdapter adapter, final int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {

		Intent intent = new Intent(adapter.context,
				ForumPostsDetailActivity.class);
		String id = adapter.posts.get(position).getId();
		String authorId = adapter.posts.get(position).getUserId();
		// The avatar is passed as stored, without the base URL prefix used for display.
		String avatarUrl = adapter.posts.get(position).getUserAvatar();
		String authorName = adapter.posts.get(position).getUserName();
		intent.putExtra("postId", id);
		intent.putExtra("authorId", authorId);
		intent.putExtra("authorPic", avatarUrl);
		intent.putExtra("authorName", authorName);
		adapter.context.startActivity(intent);
	}
}
