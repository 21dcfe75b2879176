/*
 * Lists VideoEntity items and drives their detail and share actions. getView inflates item_video
 * when no view is recycled and caches its child views in a VideoViewHolder tag. On each bind it
 * fills the cover, lecturer name, title, duration and play count. Empty names and titles get fixed
 * defaults, and an empty duration or zero count is hidden. Each bind also attaches a
 * VideoDetailClickListener and a VideoShareClickListener for the position. The share listener
 * writes the share fields and shareDialog into this adapter, and the single shareClickListener
 * reads them back when a dialog button is pressed.
 */
package com.SelmeLix.zhutaishi.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.SelmeLix.zhutaishi.R;
import com.SelmeLix.zhutaishi.common.views.BottomDialog;
import com.SelmeLix.zhutaishi.home.entity.VideoListEntity.VideoEntity;
import com.SelmeLix.zhutaishi.wxapi.ShareBean;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class VideoListAdapter extends BaseAdapter {

    Context context;
    ArrayList<VideoEntity> entities;
    /**
     * Written by VideoDetailClickListener for each launch.
     */
    Intent intent;
    /**
     * Replaced by a new dialog on each share tap; ShareChannelClickListener dismisses it.
     */
    BottomDialog shareDialog;
    /**
     * Filled from the tapped video by VideoShareClickListener just before the dialog opens.
     */
    String shareUrl,shareTitle,shareImageUrl,shareDescription;
    ShareBean shareBean;
    /**
     * One instance serves every share dialog and uses whichever video's fields were set last.
     */
    View.OnClickListener shareClickListener=new ShareChannelClickListener(this);
    public VideoListAdapter(Context context,ArrayList<VideoEntity> entities)
    {
        this.context=context;
        this.entities=entities;
    }
    @Override
    public int getCount() {
        return entities.size();
    }

    @Override
    public Object getItem(int i) {
        return entities.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // The entity is read first because every branch below needs it.
        VideoEntity videoEntity=entities.get(i);
        VideoViewHolder videoViewHolder;
        if(null==view)
        {
            videoViewHolder=new VideoViewHolder(this);
            view= LayoutInflater.from(context).inflate(R.layout.item_video, null);
            videoViewHolder.timeView=(TextView)view.findViewById(R.id.tv_video_time);
            videoViewHolder.titleView=(TextView)view.findViewById(R.id.tv_video_title);
            videoViewHolder.nameView=(TextView)view.findViewById(R.id.tv_lecturer);
            videoViewHolder.playAmountView=(TextView)view.findViewById(R.id.tv_play_amount);
            videoViewHolder.detailLayout=(FrameLayout)view.findViewById(R.id.fl_video);
            videoViewHolder.coverView=(ImageView)view.findViewById(R.id.iv_cover);
            videoViewHolder.playIcon=(ImageView)view.findViewById(R.id.iv_play_icon);
            videoViewHolder.shareButton=(ImageView)view.findViewById(R.id.iv_icon_share);
            view.setTag(videoViewHolder);
            // These tags record the position only at inflation; clicks use the position given to
            // each listener below.
            videoViewHolder.shareButton.setTag(i);
            videoViewHolder.detailLayout.setTag(i);
        }else{
            videoViewHolder=(VideoViewHolder)view.getTag();
        }

        // When the image path is null or empty, no load starts and the cover view is left as it
        // is.
        if(!TextUtils.isEmpty(videoEntity.getVideoImage()))
        {
            ImageLoader.getInstance().displayImage("http://static.example/"+videoEntity.getVideoImage(),videoViewHolder.coverView);
        }
        // TextUtils.isEmpty is true for null as well as "", so both fall back to the fixed default
        // name; the title below works the same way.
        if(!TextUtils.isEmpty(videoEntity.getUserName()))
        {
            videoViewHolder.nameView.setText(videoEntity.getUserName());
        }else{
            videoViewHolder.nameView.setText("猪猪乐");
        }
        if(!TextUtils.isEmpty(videoEntity.getVideoTitle()))
        {
            videoViewHolder.titleView.setText(videoEntity.getVideoTitle());
        }else{
            videoViewHolder.titleView.setText("猪猪乐专家讲座");
        }
        if(!TextUtils.isEmpty(videoEntity.getVideoTime()))
        {
            // Both branches set visibility because a recycled row may have hidden this view for an
            // earlier item.
            videoViewHolder.timeView.setVisibility(View.VISIBLE);
            videoViewHolder.timeView.setText(videoEntity.getVideoTime());
        }else{
            videoViewHolder.timeView.setVisibility(View.GONE);
        }
        // Example: a count of 0 or less hides the view, while 12 shows the fixed label followed by
        // 12.
        if(videoEntity.getPlayAmount()>0)
        {
            videoViewHolder.playAmountView.setVisibility(View.VISIBLE);
            videoViewHolder.playAmountView.setText("播放量："+videoEntity.getPlayAmount());
        }else{
            videoViewHolder.playAmountView.setVisibility(View.GONE);
        }

        // Listeners are replaced on every bind, so a recycled row acts on its current position.
        videoViewHolder.detailLayout.setOnClickListener(new VideoDetailClickListener(this,i));
        videoViewHolder.shareButton.setOnClickListener(new VideoShareClickListener(this,i));

        return view;
    }
}
