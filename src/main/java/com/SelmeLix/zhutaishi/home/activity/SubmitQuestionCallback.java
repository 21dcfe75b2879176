/*
 * Handles the reply to a question submitted from FastQuestionActivity. On code "0" it sends a
 * local refresh broadcast and shows the success dialog. It then broadcasts a chat message about
 * the new question for each invited friend and fills the four choice fields that the share buttons
 * read. Any other code, or a null reply, sets firstLoad back to true so the user can submit again.
 */
package com.SelmeLix.zhutaishi.home.activity;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.SelmeLix.zhutaishi.common.net.ResponseListener;
import com.SelmeLix.zhutaishi.common.utils.JsonUtils;
import com.SelmeLix.zhutaishi.common.utils.ToastUtils;
import com.SelmeLix.zhutaishi.common.utils.UserSession;
import com.SelmeLix.zhutaishi.common.views.RadioDialog;
import com.SelmeLix.zhutaishi.home.entity.InviteFriendsEntity;
import com.SelmeLix.zhutaishi.home.entity.SubmitQuestionReturnEntity;
import com.SelmeLix.zhutaishi.message.entity.ChatMsgData;

class SubmitQuestionCallback implements ResponseListener {
    final FastQuestionActivity activity;

    SubmitQuestionCallback(FastQuestionActivity fastquestionactivity) {
        super();
        activity = fastquestionactivity;
    }

    public void onResponse(Object response) {
        if(response != null) {
            SubmitQuestionReturnEntity t = (SubmitQuestionReturnEntity) response;
            // extraChoice takes the new question id before the code is checked. It is the id used
            // in the friend messages and the shared page link.
            activity.extraChoice = t.getId();

            if ("0".equals(t.getCode())) {
                activity.intent = new Intent();
                activity.intent.setAction("com.zts.mine");
                activity.intent.putExtra("type", "1");
                LocalBroadcastManager.getInstance(activity.context).sendBroadcast(activity.intent);

                // The dialog is created once and reused. The activity's click listener handles
                // both its buttons and its cancel.
                if (activity.loadingDialog == null) {
                    activity.loadingDialog = new RadioDialog(activity.context, false);
                    activity.loadingDialog.setClickListener(activity.clickListener);
                    activity.loadingDialog.setCancelListenre(activity.clickListener);
                }
                activity.loadingDialog.show();

                String mid = UserSession.getInstance().getUserId();
                String userNickName = UserSession.getInstance().getNickName();
                String userAvatar = UserSession.getInstance().getUserPic();
                // A null selectedFriends skips the messages. Each friend gets one broadcast that
                // carries the message as JSON with messageType "7".
                if (activity.selectedFriends != null) {
                    // notify every invited friend about the new question
                    int size = activity.selectedFriends.size();
                    for (int i = 0; i < size; i++) {
                        ChatMsgData msg = activity.buildChatMsg(mid, ((InviteFriendsEntity.FriendsInfo) activity.selectedFriends.get(i)).getId(), "6", "提问", activity.extraChoice, userNickName, userAvatar);

                        Intent intent = new Intent();
                        intent.setAction("com.zts.chatServeFarmer");
                        intent.putExtra("messageType", "7");
                        intent.putExtra("msgJson", JsonUtils.toJson(msg));
                        LocalBroadcastManager.getInstance(activity.context).sendBroadcast(intent);
                    }
                }
                // These fields feed the ShareBean built by the share buttons: a page link ending
                // in the new id, a title built from illStage, an image link and a fixed text.
                activity.pigCountChoice = "http://farmers.pigclinic.example/html/questionFroum-details.html?qid=" + activity.extraChoice;
                activity.pigTypeChoice = "【 " + activity.illStage + "】出现如下症状该怎么办?";
                activity.farmTypeChoice = "http://dealer.pigclinic.example/images/logo.png";
                activity.sourceChoice = "我在猪猪乐提问了一个问题，快来帮我解答!";
            } else {
                ToastUtils.show(activity.context, t.getMsg());
                activity.firstLoad = true;
            }
        } else {
            activity.firstLoad = true;
        }
    }
}
