/*
 * Runs whenever the forum popup closes, from an outside tap or a second tab click. It plays the
 * tab icon's show animation, loaded once and cached on MainActivity, and clears pendingSwitch. It
 * also resets the forum button to unselected with its publish label and hides the top bar,
 * reaching the activity through the MainClickListener that created it.
 */
package com.SelmeLix.zhutaishi.app;

import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.PopupWindow;

import com.SelmeLix.zhutaishi.R;

class PopupDismissListener implements PopupWindow.OnDismissListener {

    final MainClickListener listener;
    
    PopupDismissListener(MainClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDismiss() {
        if (listener.activity.showAnimation == null) {
            listener.activity.showAnimation = AnimationUtils.loadAnimation(listener.activity.context, R.anim.bottom_tab_icon_show);
        }
        listener.activity.tabIcon.startAnimation(listener.activity.showAnimation);
        listener.activity.pendingSwitch = false;
        listener.activity.forumTabButton.setSelected(false);
        listener.activity.forumTabButton.setText("发表");
        listener.activity.topBar.setVisibility(View.GONE);
    }
}
