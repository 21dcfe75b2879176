/*
 * Handler callback that switches the chat input between text and voice mode. Message what 1 shows
 * the text box and send button. Message what 2 hides them, closes the keyboard and shows the
 * record button. Every message is reported as handled.
 */
package com.SelmeLix.zhutaishi.message.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.SelmeLix.zhutaishi.common.utils.NetworkUtils;
import com.SelmeLix.zhutaishi.common.utils.UserSession;

class MessageHandlerCallback implements Handler.Callback {
    final IMchatActivity activity;

    MessageHandlerCallback(IMchatActivity activity1) {
        activity = activity1;
    }

    @Override
    public boolean handleMessage(Message message) {
        switch (message.what) {
            case 1:
                activity.voiceMode = false;
                activity.voiceToggle.setChecked(false);
                activity.inputEdit.setVisibility(View.VISIBLE);
                activity.sendButton.setVisibility(View.VISIBLE);
                activity.recordButton.setVisibility(View.GONE);
                break;
            case 2:
                activity.voiceMode = true;
                activity.voiceToggle.setChecked(true);
                NetworkUtils.hideKeyboard(activity.context, activity.inputEdit);
                activity.inputEdit.setVisibility(View.GONE);
                activity.sendButton.setVisibility(View.GONE);
                activity.recordButton.setVisibility(View.VISIBLE);
                // On the first switch into voice mode, checkMicrophone runs a short test recording
                // on versions before M. The session flag is then cleared so later switches skip
                // it.
                if (UserSession.getInstance().isFirstUseVoice()) {
                    activity.checkMicrophone();
                    UserSession.getInstance().setFirstUseVoice(false);
                }
                // Record permission is checked on each switch into voice mode; before M this does
                // nothing.
                activity.requestRecordPermission();
                break;
            default:
                break;
        }
        return true;
    }
}
