/*
 * Caches a grid cell's ImageView so reused cells skip the view lookup.
 */
package com.SelmeLix.zhutaishi.forum.adapter;

import android.widget.ImageView;

public class PicViewHolder {
		ImageView image;
    final PicGridAdapter adapter;

    public PicViewHolder(PicGridAdapter adapter) {
        this.adapter = adapter;
    }
}
