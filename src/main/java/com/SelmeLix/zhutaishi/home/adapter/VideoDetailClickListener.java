/*
 * Opens VideoDetailActivity for the video at one position in the adapter's list. It copies the
 * video's URL, full image address, title, id, user name, description and introduction title into
 * extras.
 */
package com.SelmeLix.zhutaishi.home.adapter;

import android.content.Intent;
import android.view.View;

import com.SelmeLix.zhutaishi.home.activity.VideoDetailActivity;
import com.SelmeLix.zhutaishi.home.entity.VideoListEntity.VideoEntity;

class VideoDetailClickListener implements View.OnClickListener {
	
	final int position;
	final VideoListAdapter adapter;

	VideoDetailClickListener(VideoListAdapter adapter,int position) {
		this.adapter=adapter;
		this.position=position;
	}
	
	@Override
	public void onClick(View view) {
		// The position was captured at bind time, but the entity is read at click time from the
		// current list.
		VideoEntity videoEntity=adapter.entities.get(position);
		// The intent is stored on the adapter and replaced on every tap.
		adapter.intent=new Intent();
		adapter.intent.setClass(adapter.context,VideoDetailActivity.class);
		adapter.intent.putExtra("videoUrl",videoEntity.getVideoUrl());
		// The image extra is the stored path after the same fixed prefix that VideoListAdapter
		// uses to load the cover.
		adapter.intent.putExtra("videoImage","http://static.example/"+videoEntity.getVideoImage());
		adapter.intent.putExtra("videoTitle",videoEntity.getVideoTitle());
		// Concatenating with an empty string makes the id a String extra, not a number.
		adapter.intent.putExtra("videoId",videoEntity.getId()+"");
		adapter.intent.putExtra("userName",videoEntity.getUserName());
		adapter.intent.putExtra("videoDiscribe",videoEntity.getVideoDiscribe());
        adapter.intent.putExtra("introduceTitle",videoEntity.getDiscribleTitle());
        adapter.context.startActivity(adapter.intent);
	}
	
}
