/*
 * Handles touches on two views of AskIllnessRecordActivity. One view is blocked while
 * recordPermissionGranted is false, and the to-bottom button scrolls the list to its last row. It
 * shares adoptEnabled with AskIllnessCountDownTimer, which uses the field as a throttle flag.
 */
package com.SelmeLix.zhutaishi.home.activity;

import android.view.MotionEvent;
import android.view.View;

import com.SelmeLix.zhutaishi.R;
import com.SelmeLix.zhutaishi.common.utils.ToastUtils;

class AskIllnessTouchListener implements View.OnTouchListener {

    final AskIllnessRecordActivity activity;

    AskIllnessTouchListener(AskIllnessRecordActivity a) {
        activity = a;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionevent) {
        int id = view.getId();
        // While recordPermissionGranted is false, the touch is consumed and a notice shows at most once every 2
        // seconds.
        if (id == 2131558636) {
            if (!activity.recordPermissionGranted) {
                if (activity.adoptEnabled) {
                    ToastUtils.show(activity.activityContext, "‘录音权限’被禁用，请在权限管理中开启");
                    // The flag is cleared before the 2000 ms timer starts, so repeated touches
                    // show no further notice. The timer's onFinish sets the flag back to true.
                    activity.adoptEnabled = false;
                    (new AskIllnessCountDownTimer(this, 2000L, 2000L)).start();
                }
                return true;
            }
        } else if (id == R.id.id_to_bottom_btn) {
            // The last row's index is the count minus one. Returning false afterwards lets the
            // button's normal touch handling continue.
            activity.listView.setSelection(activity.listAdapter.getCount() - 1);
        }
        return false;
    }

}
