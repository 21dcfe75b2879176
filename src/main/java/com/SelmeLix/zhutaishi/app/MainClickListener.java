/*
 * Routes clicks on MainActivity's two title buttons and its forum tab. The title buttons open
 * ForumPublishActivity or FastQuestionActivity for a logged-in user and LoginNormalActivity
 * otherwise, judged by the user id in UserSession. The forum tab opens or closes a popup above the
 * bottom bar. pendingSwitch marks the popup as open, and fragmentSwitched makes the next tab click
 * only reset the button. PopupDismissListener undoes the open state whenever the popup closes.
 */
package com.SelmeLix.zhutaishi.app;

import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.PopupWindow;

import com.SelmeLix.zhutaishi.R;
import com.SelmeLix.zhutaishi.common.utils.UserSession;
import com.SelmeLix.zhutaishi.forum.activity.ForumPublishActivity;
import com.SelmeLix.zhutaishi.home.activity.FastQuestionActivity;
import com.SelmeLix.zhutaishi.mine.activity.LoginNormalActivity;

class MainClickListener implements View.OnClickListener {
    
    final MainActivity activity;
    
    MainClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int clickedViewId = v.getId();
        // Clicks from views with the confirm dialog's button ids are ignored by this listener.
        if (clickedViewId != R.id.confirm_view_button_negative && clickedViewId != R.id.confirm_view_button_positive) {
            if (clickedViewId == R.id.left_title_group_list) {
                // The user id is read again on every click and cached on the activity, so a login
                // or logout since the last click is seen. A null or empty id sends the user to the
                // login screen.
                activity.userId = UserSession.getInstance().getUserId();
                if (!TextUtils.isEmpty(activity.userId)) {
                    Intent intent = new Intent(activity.context, ForumPublishActivity.class);
                    activity.startActivity(intent);
                } else {
                    Intent intent = new Intent(activity.context, LoginNormalActivity.class);
                    activity.startActivity(intent);
                }
            } else if (clickedViewId == R.id.right_title_group_list) {
                activity.userId = UserSession.getInstance().getUserId();
                if (!TextUtils.isEmpty(activity.userId)) {
                    Intent intent = new Intent(activity.context, FastQuestionActivity.class);
                    activity.startActivity(intent);
                } else {
                    Intent intent = new Intent(activity.context, LoginNormalActivity.class);
                    activity.startActivity(intent);
                }
            } else if (clickedViewId == R.id.tab_forum) {
                if (activity.showForum) {
                    // This branch only resets the button. The flag is cleared at the end of every
                    // forum-tab click, so the click after it takes the normal path.
                    if (activity.fragmentSwitched) {
                        activity.forumTabButton.setSelected(false);
                        activity.forumTabButton.setText("发表");
                    } else if (activity.pendingSwitch) {
                        // While the popup is open, a second tab click dismisses it.
                        // PopupDismissListener then restores the icon, the button and
                        // pendingSwitch.
                        if (activity.popupWindow != null && activity.popupWindow.isShowing()) {
                            activity.popupWindow.dismiss();
                            activity.topBar.setVisibility(View.GONE);
                        }
                    } else {
                        // The hide animation is loaded once and cached on the activity for later
                        // clicks.
                        if (activity.hideAnimation == null) {
                            activity.hideAnimation = AnimationUtils.loadAnimation(activity.context, R.anim.bottom_tab_icon_hide);
                        }

                        activity.tabIcon.startAnimation(activity.hideAnimation);
                        activity.pendingSwitch = true;
                        activity.forumTabButton.setSelected(true);
                        activity.forumTabButton.setText("取消");
                        // The popup is built on first open and reused after that. Being focusable
                        // and touchable outside, with a background set, lets a tap outside close
                        // it, which also fires the dismiss listener.
                        if (activity.popupWindow == null) {
                            activity.popupWindow = new PopupWindow(activity.popupView, WindowManager.LayoutParams.WRAP_CONTENT,
                                    WindowManager.LayoutParams.WRAP_CONTENT, true);
                            activity.popupWindow.setTouchable(true);
                            activity.popupWindow.setOutsideTouchable(true);
                            activity.popupWindow.setBackgroundDrawable(activity.getResources().getDrawable(R.color.transparent));
                            activity.popupWindow.setOnDismissListener(new PopupDismissListener(this));
                        }
                        if (!activity.popupWindow.isShowing()) {
                            // Shown 150 pixels up from the bottom of the tab button's window, with
                            // the top bar made visible at the same time.
                            activity.popupWindow.showAtLocation(activity.forumTabButton, Gravity.BOTTOM, 0, 150);
                            activity.topBar.setVisibility(View.VISIBLE);
                        }                  
                    }
                }
                activity.fragmentSwitched = false;
            }
        }
    }

}
