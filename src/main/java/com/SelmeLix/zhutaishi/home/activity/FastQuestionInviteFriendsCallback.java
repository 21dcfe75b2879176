/*
 * Appends the friends from an invite-friends reply to FastQuestionActivity.invitedUsers, the list
 * given to the invite dialog. It adds without clearing or checking the code, so each reply with
 * data extends the list and keeps duplicates.
 */
package com.SelmeLix.zhutaishi.home.activity;

import com.SelmeLix.zhutaishi.common.net.ResponseListener;
import com.SelmeLix.zhutaishi.home.entity.InviteFriendsEntity;

class FastQuestionInviteFriendsCallback implements ResponseListener {
    final FastQuestionActivity activity;

    FastQuestionInviteFriendsCallback(FastQuestionActivity fastquestionactivity) {
        super();
        activity = fastquestionactivity;
    }

    public void onResponse(Object object) {
        if (object != null) {
            InviteFriendsEntity t = (InviteFriendsEntity) object;
            if (t != null && t.getData() != null) {
                activity.invitedUsers.addAll(t.getData());
            }
        }
    }
}
