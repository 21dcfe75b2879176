package com.SelmeLix.zhutaishi.mine.activity;

import android.view.View;

import com.SelmeLix.zhutaishi.R;

/**
 * Back closes the screen; the error and no-network layouts reload posts. The right title button
 * does nothing.
 */
class MyForumPostsClickListener implements View.OnClickListener {
    final MyForumPostsActivity activity;

    MyForumPostsClickListener(MyForumPostsActivity myForumPostsActivity) {
        this.activity = myForumPostsActivity;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.back_btn) {
            this.activity.finish();
        } else if (id == R.id.titlebarRight) {
        } else {
            if (id == R.id.ll_list_error || id == R.id.ll_no_net) {
                this.activity.loadPosts();
            }
        }
    }
}
