/*
 * Opens PicDetailActivity for a tapped picture, passing the adapter's full list as "listPic" and
 * the tapped entry as "url". Position indexes the full list, which matches the shown list because
 * only the first six entries are shown.
 */
package com.SelmeLix.zhutaishi.forum.adapter;

import android.content.Intent;
import android.view.View;

import com.SelmeLix.zhutaishi.common.activity.PicDetailActivity;

class PicClickListener implements android.view.View.OnClickListener {

	final PostPicAdapter adapter;
	final int position;

	PicClickListener(final PostPicAdapter adapter, final int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.context, PicDetailActivity.class);
		intent.putStringArrayListExtra("listPic", adapter.pics);
		intent.putExtra("url", adapter.pics.get(position));
		adapter.context.startActivity(intent);
	}

}
