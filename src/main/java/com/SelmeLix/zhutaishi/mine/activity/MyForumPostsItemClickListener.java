/*
 * Item-click handler for the forum-posts list with an empty body, so tapping a row neither opens
 * anything nor changes activity state.
 */
package com.SelmeLix.zhutaishi.mine.activity;

import android.view.View;
import android.widget.AdapterView;

class MyForumPostsItemClickListener implements AdapterView.OnItemClickListener {
    final MyForumPostsActivity activity;

    MyForumPostsItemClickListener(MyForumPostsActivity myForumPostsActivity) {
        this.activity = myForumPostsActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView1, View view1, int position1, long arg3) {
    }
}
