package com.SelmeLix.zhutaishi.home.dialog;

import com.SelmeLix.zhutaishi.home.entity.InviteFriendsEntity;

import java.util.ArrayList;

/**
 * Told by InviteFriendsDialog which friends were picked when its confirm button is tapped.
 */
public interface FriendsConfirmListener {
    /**
     * The list is a copy, but its FriendsInfo entries are the dialog's own.
     */
    void onFriendsConfirmed(ArrayList<InviteFriendsEntity.FriendsInfo> result);
}
