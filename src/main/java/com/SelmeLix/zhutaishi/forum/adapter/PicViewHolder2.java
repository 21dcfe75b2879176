/*
 * Holds the image view of one PostPicAdapter cell, stored as its tag.
 */
package com.SelmeLix.zhutaishi.forum.adapter;

import android.widget.ImageView;

public class PicViewHolder2 {

	final PostPicAdapter adapter;

	public PicViewHolder2(PostPicAdapter adapter) {
		this.adapter = adapter;
	}

	ImageView imageView;

}
