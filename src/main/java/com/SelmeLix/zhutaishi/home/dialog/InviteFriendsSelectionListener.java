/*
 * Copies each selection change from the list adapter into the dialog, so the confirm button later
 * sends the latest picks.
 */
package com.SelmeLix.zhutaishi.home.dialog;

import com.SelmeLix.zhutaishi.home.adapter.OnSelectionChangedListener;
import com.SelmeLix.zhutaishi.home.entity.InviteFriendsEntity.FriendsInfo;

import java.util.ArrayList;

/**
 * Keeps the dialog's picks and count label in step with the list.
 */
class InviteFriendsSelectionListener implements OnSelectionChangedListener {

    final InviteFriendsDialog dialog;

    InviteFriendsSelectionListener(InviteFriendsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onSelectionChanged(int num, ArrayList<FriendsInfo> selectedFriends) {
        dialog.selectedFriends = selectedFriends;
        // num is shown as the adapter reports it and is not recounted from the list; for example,
        // 2 shows "已选2人".
        dialog.countView.setText("已选" + num + "人");
    }
}
