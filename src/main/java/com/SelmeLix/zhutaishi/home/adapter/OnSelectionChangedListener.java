/*
 * Callback that receives the number of selected friends and the list itself after each change.
 */
package com.SelmeLix.zhutaishi.home.adapter;

import com.SelmeLix.zhutaishi.home.entity.InviteFriendsEntity.FriendsInfo;

import java.util.ArrayList;

public interface OnSelectionChangedListener {
	void onSelectionChanged(int num, ArrayList<FriendsInfo> selectedFriends);
}
