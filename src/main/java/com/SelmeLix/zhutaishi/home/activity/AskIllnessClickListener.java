/*
 * Handles taps on the back, toggle, send, image and adopt views by calling into the shared
 * AskIllnessRecordActivity and changing its fields. The toggle switches between text input and the
 * audio record button, and the activity's needsRefresh flag tracks which mode is showing. Send
 * posts the text as a type "1" comment and also pushes it through chatService, which
 * AskIllnessServiceConnection sets once the service is bound.
 */
package com.SelmeLix.zhutaishi.home.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import com.SelmeLix.zhutaishi.R;
import com.SelmeLix.zhutaishi.common.utils.JsonUtils;
import com.SelmeLix.zhutaishi.common.utils.NetworkUtils;
import com.SelmeLix.zhutaishi.common.utils.UserSession;
import com.SelmeLix.zhutaishi.message.entity.ChatMsgData;

class AskIllnessClickListener implements View.OnClickListener {

    final AskIllnessRecordActivity activity;

    AskIllnessClickListener(AskIllnessRecordActivity a) {
        activity = a;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back_btn) {
            // RESULT_OK is set only when resultPending is true. Otherwise finish() runs without
            // setting a result here.
            if (activity.resultPending) {
                activity.setResult(Activity.RESULT_OK);
            }
            activity.finish();
        } else if (id == R.id.btn_toggle) {
            // needsRefresh true means voice mode is showing. This branch returns to text mode by
            // showing the edit text and send button and hiding the record button.
            if (activity.needsRefresh) {
                activity.needsRefresh = false;
                activity.toggleRadio.setChecked(false);
                activity.inputEditText.setVisibility(View.VISIBLE);
                activity.sendButton.setVisibility(View.VISIBLE);
                activity.audioRecordButton.setVisibility(View.GONE);
            } else {
                // Record permission is requested only on API 23 and later, where runtime
                // permissions exist.
                if (Build.VERSION.SDK_INT >= 23) {
                    activity.requestRecordPermission();
                }
                // A test recording runs once, on the first use of voice. The session flag is then
                // cleared, so later toggles skip it.
                if (UserSession.getInstance().isFirstUseVoice()) {
                    activity.testRecording();
                    UserSession.getInstance().setFirstUseVoice(false);
                }
                activity.needsRefresh = true;
                activity.toggleRadio.setChecked(true);
                NetworkUtils.hideKeyboard(activity.activityContext, activity.inputEditText);
                activity.inputEditText.setVisibility(View.GONE);
                activity.sendButton.setVisibility(View.GONE);
                activity.audioRecordButton.setVisibility(View.VISIBLE);
            }
        } else if (id == R.id.btn_send) {
            // The text is copied into inputText before the empty check. An empty field therefore
            // still overwrites the previous value, but nothing is sent.
            activity.inputText = activity.inputEditText.getText().toString();
            if (!TextUtils.isEmpty(activity.inputText)) {
                activity.postComment(activity.inputText, "1");
                // The same text goes out two ways: through postComment with type "1", and as a
                // ChatMsgData with status "0" that is serialized to JSON for chatService. The
                // voice duration is 0 for text.
                ChatMsgData chatMsgData = AskIllnessRecordActivity.buildChatMsg(activity.userId, activity.userNickName, "1", activity.inputText, activity.problemId, activity.userPhone, activity.userAvatar, 0);
                chatMsgData.setStatus("0");
                Intent intent = new Intent();
                intent.putExtra("msgJson", JsonUtils.toJson(chatMsgData));
                intent.putExtra("qid", activity.problemId);
                intent.putExtra("messageType", "1");
                activity.chatService.sendText(intent);
                // The field is cleared only after both sends, because inputText already holds a
                // copy of the text.
                activity.inputEditText.setText("");
            }
        } else if (id == R.id.btn_image) {
            activity.pickImage();
        } else if (id == R.id.adopt_text) {
            activity.adoptComment();
        }
    }
}
