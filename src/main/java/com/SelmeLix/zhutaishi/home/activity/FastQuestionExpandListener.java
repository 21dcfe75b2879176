/*
 * Shows or hides photoLayout when the toggle's checked state changes, and swaps agreeCheck's label
 * between two fixed strings.
 */
package com.SelmeLix.zhutaishi.home.activity;

import android.view.View;
import android.widget.CompoundButton;

class FastQuestionExpandListener implements CompoundButton.OnCheckedChangeListener {

    final FastQuestionActivity activity;

    FastQuestionExpandListener(FastQuestionActivity a) {
        activity = a;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundbutton, boolean flag) {
        if (flag) {
            // Checked shows the layout and sets one label. Unchecked sets it to GONE, so it takes
            // no space, and sets the other label.
            activity.photoLayout.setVisibility(View.VISIBLE);
            activity.agreeCheck.setText("\u6536\u8d77");
        } else {
            activity.photoLayout.setVisibility(View.GONE);
            activity.agreeCheck.setText("\u5c55\u5f00");
        }
    }
}
