/*
 * Opens PicDetailActivity for a tapped grid picture, passing the adapter's whole picUrls list as
 * "listPic" and the tapped entry as "url"; the position is fixed when the cell is bound.
 */
package com.SelmeLix.zhutaishi.forum.adapter;

import android.content.Intent;
import android.view.View;

import com.SelmeLix.zhutaishi.common.activity.PicDetailActivity;

class PicItemClickListener implements View.OnClickListener {
    final PicGridAdapter adapter;
    final int position;

    PicItemClickListener(PicGridAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, PicDetailActivity.class);
        intent.putStringArrayListExtra("listPic", adapter.picUrls);
        intent.putExtra("url", adapter.picUrls.get(position));
        adapter.context.startActivity(intent);
    }

}
