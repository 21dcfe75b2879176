/*
 * Receives the friends confirmed in the invite dialog and shows their count in farmScaleView. It
 * stores the list in selectedFriends, which SubmitQuestionCallback walks to message each friend
 * after a successful submit. It logs each chosen user name.
 */
package com.SelmeLix.zhutaishi.home.activity;

import android.util.Log;

import com.SelmeLix.zhutaishi.home.dialog.FriendsConfirmListener;
import com.SelmeLix.zhutaishi.home.entity.InviteFriendsEntity;

import java.util.ArrayList;

class InviteFriendsSelectListener implements FriendsConfirmListener {
    final FastQuestionClickListener clickListener;

    InviteFriendsSelectListener(FastQuestionClickListener fastquestionclicklistener) {
        super();
        clickListener = fastquestionclicklistener;
    }

    public void onFriendsConfirmed(ArrayList<InviteFriendsEntity.FriendsInfo> result) {
        clickListener.activity.farmScaleView.setText((new StringBuilder()).append("已邀请").append(result.size()).append("人").toString());
        clickListener.activity.selectedFriends = result;

        for(int i = 0; i < clickListener.activity.selectedFriends.size(); i++) {
            Log.i("123", "登录名：" + ((InviteFriendsEntity.FriendsInfo)clickListener.activity.selectedFriends.get(i)).getUserName());
        }
    }
}
