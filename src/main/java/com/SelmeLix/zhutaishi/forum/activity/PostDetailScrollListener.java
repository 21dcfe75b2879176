/*
 * On any scroll state change of the reply list, shows the reply bar again and hides the keyboard
 * when it is open for the reply input.
 */
package com.SelmeLix.zhutaishi.forum.activity;

import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;

class PostDetailScrollListener implements AbsListView.OnScrollListener {

    final ForumPostsDetailActivity activity;

    PostDetailScrollListener(ForumPostsDetailActivity activity){
        this.activity = activity;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount){
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState){
        // Runs for every state change, including the return to idle, so the bar reappears after
        // any scroll.
        activity.replyBar.setVisibility(View.VISIBLE);
        InputMethodManager inputMethodManager = (InputMethodManager) activity.context.getSystemService("input_method");
        // The keyboard is hidden only when it is active for the reply input.
        if (inputMethodManager.isActive(activity.replyInput))
            inputMethodManager.hideSoftInputFromWindow(activity.replyInput.getWindowToken(), 2);
    }
}
