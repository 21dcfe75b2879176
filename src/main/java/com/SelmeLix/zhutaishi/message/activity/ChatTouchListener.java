/*
 * Handles touches on the record button and the text box in IMchatActivity. While recording is not
 * permitted it consumes the touch and shows a tip at most once per 2000 ms. Touching the text box
 * scrolls to the last message.
 */
package com.SelmeLix.zhutaishi.message.activity;

import android.view.MotionEvent;
import android.view.View;

import com.SelmeLix.zhutaishi.R;
import com.SelmeLix.zhutaishi.common.utils.ToastUtils;

class ChatTouchListener implements View.OnTouchListener {
    final IMchatActivity activity;

    ChatTouchListener(IMchatActivity activity1) {
        activity = activity1;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        boolean flag = false;
        switch (view.getId()) {
            case R.id.btn_audio_record:
                if (!activity.recordPermitted) {
                    if (activity.permissionTipAllowed) {
                        ToastUtils.show(activity.context, "‘录音权限’被禁用，请在权限管理中开启");
                        activity.permissionTipAllowed = false; // 防止重复显示提示
                        // The timer sets permissionTipAllowed back to true after 2000 ms, so taps
                        // within that window show no new toast.
                        new ListScrollTimer(this, 2000, 2000).start();
                    }
                    // Returning true consumes the event, so the record button does not handle the
                    // touch while the permission flag is off.
                    flag = true;
                }
                break;
            case R.id.et_sendmessage:
                // flag stays false here, so the EditText still handles the touch normally.
                activity.listView.setSelection(activity.chatAdapter.getCount() - 1);
                break;
            default:
                break;
        }
        return flag;
    }
}
