/*
 * Handles clicks on ForumPostsDetailActivity by view id. titleLeftButton closes the screen.
 * replyBar opens the input for a top-level reply to the post's author. goodText sends the typed
 * reply, or opens the login screen when there is no user id. Other ids fall through the switch
 * with no effect.
 */
package com.SelmeLix.zhutaishi.forum.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.SelmeLix.zhutaishi.R;
import com.SelmeLix.zhutaishi.common.utils.NetworkUtils;
import com.SelmeLix.zhutaishi.common.utils.UserSession;
import com.SelmeLix.zhutaishi.mine.activity.LoginNormalActivity;

class PostDetailClickListener implements View.OnClickListener {
    final ForumPostsDetailActivity activity;

    PostDetailClickListener(ForumPostsDetailActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View view){
        switch (view.getId()){
            case R.id.titleLeftButton:
            	activity.finish();
            	break;
            	
            case R.id.replyBar:
            	activity.replyInput.setHint("我也说一句...");
            	// The bar is hidden and the input gets focus with the soft keyboard, so the typing
            	// area takes its place.
            	activity.replyBar.setVisibility(View.GONE);
            	activity.replyInput.requestFocus();
            	NetworkUtils.showSoftInput(activity.context, activity.replyInput);
            	// Setting parentReplyId to "0" and targeting the author mark a reply to the post
            	// itself. This replaces any target that ReplyItemClickListener set earlier.
            	activity.parentReplyId = "0";
            	activity.replyToUserId = activity.authorId;
            	break;
            	
            
            case R.id.goodText:
            	// The current user id is stored in postBody; an empty or null id means the login
            	// screen opens instead.
            	activity. postBody  = UserSession.getInstance().getUserId();
            	if(TextUtils.isEmpty(activity.postBody)) {
            		Intent intent = new Intent(activity.context, LoginNormalActivity.class);
            		activity.startActivity(intent);
            	} else {
            		// The text is copied into replyContent before submitReply is called. Empty
            		// text does nothing, while text of spaces only is not empty and is sent.
            		activity.replyContent = activity.replyInput.getText().toString();
                    if (!TextUtils.isEmpty(activity.replyContent)) {
                        activity. submitReply();
                        // Cleared only after submitReply, since replyContent already holds the
                        // copy.
                        activity.replyInput.setText("");
                        InputMethodManager inputMethodManager = (InputMethodManager) activity.context
                            .getSystemService("input_method");
                        // The keyboard is hidden only when it is active for the reply input.
                        if (inputMethodManager.isActive(activity.replyInput))
                            inputMethodManager.hideSoftInputFromWindow(activity.replyInput.getWindowToken(),
                                    2);
                    }
            	}
            	break;
        }
    }
}
