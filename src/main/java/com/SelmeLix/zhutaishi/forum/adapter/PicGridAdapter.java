/*
 * Shows a post's pictures in a grid, one cell per entry of picUrls, each entry loaded by
 * ImageLoader with a fixed image host prefix. Tapping a cell opens the full picture view through
 * PicItemClickListener.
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

public class PicGridAdapter extends BaseAdapter {
	Context context;
	ArrayList<String> picUrls;

	public PicGridAdapter(Context context, ArrayList<String> picUrls) {
		super();
		this.context = context;
		this.picUrls = picUrls;
	}

	@Override
	public int getCount() {
		return picUrls.size();
	}

	@Override
	public Object getItem(int position) {
		return picUrls.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int postition, View convertView, ViewGroup parent) {
		PicViewHolder viewHolder;
		// Cells are inflated once and then reused; the PicViewHolder stored as the tag saves the
		// findViewById call on reuse.
		if (convertView == null) {
			viewHolder = new PicViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(R.layout.post_pic_grid_item, null);
			viewHolder.image = (ImageView) convertView.findViewById(R.id.post_item_grid_view);
			convertView.setTag(viewHolder);
		} else{
			viewHolder = (PicViewHolder) convertView.getTag();
		}
		// Empty entries start no image load.
		if (!TextUtils.isEmpty(picUrls.get(postition))) {
			ImageLoader.getInstance().displayImage(
					"http://images.example/" + picUrls.get(postition), viewHolder.image);
		}
		// A new listener is set on every bind so a reused cell opens the picture at its current
		// position.
		viewHolder.image.setOnClickListener(new PicItemClickListener(this, postition));
		return convertView;
	}

}
