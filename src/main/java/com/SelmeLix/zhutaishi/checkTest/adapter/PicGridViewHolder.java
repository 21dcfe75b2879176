/*
 * Keeps the image view of one pic_grid_item cell, so PicGridAdapter can reuse the cell without
 * looking the view up again.
 */
package com.SelmeLix.zhutaishi.checkTest.adapter;

import com.SelmeLix.zhutaishi.common.views.CircularAndCircleImageView;

public class PicGridViewHolder {
    final PicGridAdapter adapter;
    CircularAndCircleImageView image;

    public PicGridViewHolder(PicGridAdapter adapter) {
        this.adapter = adapter;
    }
}
