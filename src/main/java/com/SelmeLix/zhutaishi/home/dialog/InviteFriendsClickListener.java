/*
 * Routes the dialog's three buttons by view id. Confirm passes the current picks to the dialog's
 * callback, if one is set, and then closes the dialog. The share button builds an invite and hands
 * it to WXShareManager with the dialog's context. Close only dismisses.
 */
package com.SelmeLix.zhutaishi.home.dialog;

import android.view.View;

import com.SelmeLix.zhutaishi.R;
import com.SelmeLix.zhutaishi.common.utils.UserSession;
import com.SelmeLix.zhutaishi.wxapi.ShareBean;
import com.SelmeLix.zhutaishi.wxapi.WXShareManager;

import java.util.ArrayList;

/**
 * Confirm hands a copy of the picks to the callback; the WeChat button shares an invite link.
 */
class InviteFriendsClickListener implements View.OnClickListener {

    final InviteFriendsDialog dialog;

    InviteFriendsClickListener(InviteFriendsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.invite_friends_confirm) {
            if (dialog.selectionCallback != null) {
                dialog.selectionCallback.onFriendsConfirmed(new ArrayList<>(dialog.selectedFriends));
            }
            // Dismissed whether or not a callback was set.
            dialog.dismiss();
        } else if (id == R.id.invite_friends_wechat) {
            // The invite link ends with the user id read from UserSession at the moment of the
            // tap, so it follows whoever is signed in then.
            ShareBean shareBean = new ShareBean(0, "邀请你加入猪猪乐", "我在猪猪乐提问了一个问题，快来帮我解答!",
                    "http://dealer.pigclinic.example/images/logo.png",
                    "http://farmers.pigclinic.example/html/invite.html?userId=" + UserSession.getInstance().getUserId());
            WXShareManager.getInstance().share(dialog.context, shareBean);
        } else if (id == R.id.invite_friends_close) {
            dialog.dismiss();
        }
    }
}
