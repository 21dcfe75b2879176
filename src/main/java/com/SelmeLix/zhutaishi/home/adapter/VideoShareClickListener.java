/*
 * Prepares and shows the share dialog for a tapped video. It fills the adapter's share fields with
 * a link built from the video id, its title, a full image address and its description. It then
 * creates a new BottomDialog wired to the adapter's shared ShareChannelClickListener.
 */
package com.SelmeLix.zhutaishi.home.adapter;

import android.view.View;

import com.SelmeLix.zhutaishi.common.views.BottomDialog;
import com.SelmeLix.zhutaishi.home.entity.VideoListEntity.VideoEntity;

class VideoShareClickListener implements View.OnClickListener {
	
	final int position;
	final VideoListAdapter adapter;

	VideoShareClickListener(VideoListAdapter adapter,int position) {
		this.adapter=adapter;
		this.position=position;
	}
	
	@Override
	public void onClick(View view) {
		VideoEntity videoEntity=adapter.entities.get(position);
		// These fields must be set before the dialog shows, because the channel listener reads
		// them on a button press.
		adapter.shareUrl="http://farmers.example/html/sharevideo.html?videoId="+videoEntity.getId();
		adapter.shareTitle=videoEntity.getVideoTitle();
		adapter.shareImageUrl="http://static.example/"+videoEntity.getVideoImage();
		adapter.shareDescription=videoEntity.getVideoDiscribe();
		// A new dialog is made per tap and kept on the adapter so the channel listener can dismiss
		// it.
		adapter.shareDialog=new BottomDialog(adapter.context,true);
		adapter.shareDialog.setClickListener(adapter.shareClickListener);
        adapter.shareDialog.show();
	}
}
