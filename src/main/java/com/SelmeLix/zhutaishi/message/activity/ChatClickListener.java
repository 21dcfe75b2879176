/*
 * Click handler for IMchatActivity that dispatches on view id. It can close the screen, dismiss or
 * confirm the call dialog, switch between text and voice input, send a text message, or open the
 * gallery. It reads and writes the activity's package-private fields directly. The text path links
 * the chat service, the on-screen list and the local record store.
 */
package com.SelmeLix.zhutaishi.message.activity;

import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.SelmeLix.zhutaishi.R;
import com.SelmeLix.zhutaishi.common.chat.ChatRecordDao;
import com.SelmeLix.zhutaishi.common.utils.JsonUtils;
import com.SelmeLix.zhutaishi.common.utils.NetworkUtils;
import com.SelmeLix.zhutaishi.common.utils.ToastUtils;
import com.SelmeLix.zhutaishi.message.entity.ChatMsgData;

class ChatClickListener implements View.OnClickListener {
    final IMchatActivity activity;

    ChatClickListener(IMchatActivity activity1) {
        activity = activity1;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                activity.finish();
                break;
            case R.id.btn_deletetpop_cancel:
                // Checking for null and isShowing makes a repeated tap harmless.
                if (activity.dialog != null && activity.dialog.isShowing()) {
                    activity.dialog.dismiss();
                }
                break;
            case R.id.btn_deletetpop_confirm:
                if (activity.dialog != null && activity.dialog.isShowing()) {
                    activity.dialog.dismiss();
                }
                // Confirm dials the number taken from the fromUserTel intent extra.
                NetworkUtils.callPhone(activity.context, activity.fromUserTel);
                break;
            case R.id.btn_chatting_voice:
                // The handler message flips the mode: in voice mode what 1 switches back to text,
                // otherwise what 2 switches to voice. MessageHandlerCallback makes the view
                // changes.
                if (activity.voiceMode) {
                    activity.startMessage = Message.obtain();
                    activity.startMessage.what = 1;
                    activity.startMessage.obj = "";
                    activity.messageHandler.send(activity.startMessage);
                } else {
                    activity.stopMessage = Message.obtain();
                    activity.stopMessage.what = 2;
                    activity.stopMessage.obj = "";
                    activity.messageHandler.send(activity.stopMessage);
                }
                break;
            case R.id.bchat_send:
                activity.inputText = activity.inputEdit.getText().toString();
                // Empty input is dropped silently. Without storage permission the send is refused
                // and permission is requested again; the typed text stays in the box.
                if (TextUtils.isEmpty(activity.inputText)) {
                    return;
                } else if (!activity.storagePermitted) {
                    ToastUtils.show(activity.context, "没有SD卡访问权限");
                    activity.requestStoragePermission();
                    return;
                }
                // Type "1" marks a text message; the voice sender uses "3".
                activity.messageType = "1";
                ChatMsgData chatMsgData = activity.buildChatMessage(activity.myUserId, activity.toUserId, activity.messageType, activity.inputText, activity.myNickName, activity.myAvatar);
                chatMsgData.setStatus("0");
                Intent intent = new Intent();
                // toJson runs before the later setStatus and the avatar and nickname overwrites,
                // so the sent payload keeps status "0" and the sender's own nickname and avatar.
                intent.putExtra("msgJson", JsonUtils.toJson(chatMsgData));
                intent.putExtra("messageType", activity.messageType);
                intent.putExtra("toUserId", activity.toUserId);
                activity.chatService.sendText(intent);
                activity.listView.setSelection(activity.listView.getBottom());
                activity.inputEdit.setText("");
                // The copy kept in the list and in the local store carries status "1".
                chatMsgData.setStatus("1");
                activity.messages.add(chatMsgData);
                activity.chatAdapter.notifyDataSetChanged();
                // These replace the sender's avatar and nickname with the peer's values before
                // saving. The list holds the same object, so its row sees the change too.
                chatMsgData.setFromUserPic(activity.fromUserPic);
                chatMsgData.setFromNickName(activity.fromNickName);
                ChatRecordDao.saveRecord(chatMsgData);
                break;
            case R.id.bchat_image:
                // The gallery also needs the storage flag; the chosen image comes back in
                // onActivityResult with request code 0.
                if (activity.storagePermitted) {
                    activity.openGallery();
                } else {
                    ToastUtils.show(activity.context, "没有SD卡访问权限");
                    activity.requestStoragePermission();
                }
                break;
        }
    }
}
