/*
 * Supplies picture cells for a post's grid. It keeps the full path list for PicClickListener but
 * shows at most the first six entries. All cells share one view type, single for at most one
 * picture and multi otherwise, chosen from the count rather than the position. Each cell loads its
 * image from the fixed base URL plus the stored path and opens the picture viewer when tapped.
 */
package com.SelmeLix.zhutaishi.forum.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.SelmeLix.zhutaishi.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class PostPicAdapter extends BaseAdapter {

	Context context;
	/**
	 * Full list, read by PicClickListener; getCount and getView use displayedPics.
	 */
	ArrayList<String> pics;
	// 最多显示前6张图片
	private ArrayList<String> displayedPics = new ArrayList<String>();

	public PostPicAdapter(Context context, ArrayList<String> pics) {
		this.context = context;
		this.pics = pics;
		// For example, nine paths keep indices 0 to 5, and four paths are all kept.
		if (pics.size() <= 6) {
			displayedPics.addAll(pics);
		} else {
			for (int i = 0; i < 6; i++) {
				displayedPics.add(pics.get(i));
			}
		}
	}

	@Override
	public int getCount() {
		return displayedPics.size();
	}

	@Override
	public Object getItem(int position) {
		return displayedPics.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	private final int typeSingle = 0;
	private final int typeMulti = 1;

	public int getViewTypeCount() {
		return 2;
	}

	public int getItemViewType(int position) {
		int type = typeSingle;
		// Depends only on getCount, so every cell in one adapter has the same type and a recycled
		// view always matches the needed layout.
		if (getCount() <= 1) {
			type = typeSingle;
		} else {
			type = typeMulti;
		}
		return type;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PicViewHolder2 holder;
		if (convertView == null) {
			holder = new PicViewHolder2(this);
			switch (getItemViewType(position)) {
			case typeSingle:
				convertView = LayoutInflater.from(context).inflate(
						R.layout.post_pic_single, null);
				holder.imageView = (ImageView) convertView
						.findViewById(R.id.singlePostPic_img);
				break;
			case typeMulti:
				convertView = LayoutInflater.from(context).inflate(
						R.layout.post_pic_multi, null);
				holder.imageView = (ImageView) convertView
						.findViewById(R.id.multiPostPic_img);
				break;
			}
			convertView.setTag(holder);
		} else {
			holder = (PicViewHolder2) convertView.getTag();
		}
		// An empty path loads nothing, leaving whatever image the recycled view already held.
		if (!TextUtils.isEmpty(displayedPics.get(position))) {
			ImageLoader.getInstance().displayImage("http://static.forum-cdn.example/"+displayedPics.get(position),
					holder.imageView);
		}

		// 图片点击监听器
		holder.imageView.setOnClickListener(new PicClickListener(this, position));
		return convertView;
	}

}
