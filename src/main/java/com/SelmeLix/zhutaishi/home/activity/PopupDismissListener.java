/*
 * Makes the activity's photoView invisible when the camera popup is dismissed. This undoes the
 * VISIBLE set when FastQuestionClickListener opened the popup, whether it closed by a button tap
 * or an outside touch.
 */
package com.SelmeLix.zhutaishi.home.activity;

import android.view.View;
import android.widget.PopupWindow;

class PopupDismissListener implements PopupWindow.OnDismissListener {
    final FastQuestionClickListener clickListener;

    PopupDismissListener(FastQuestionClickListener fastquestionclicklistener) {
        super();
        clickListener = fastquestionclicklistener;
    }

    public void onDismiss() {
        clickListener.activity.photoView.setVisibility(View.INVISIBLE);
    }
}
