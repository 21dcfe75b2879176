/*
 * Handles the four-way type choice on NumForKangTiActivity: it records tabIndex, fills countInput
 * from the matching count of the selected project, moves the pager to the same page and then hides
 * the soft keyboard. KangTiPageChangeListener checks these radios when the page changes, so
 * swiping and tapping both end in this same state.
 */
package com.SelmeLix.zhutaishi.checkTest.activity;

import android.view.inputmethod.InputMethodManager;
import android.widget.RadioGroup;

import com.SelmeLix.zhutaishi.R;

class KangTiTypeCheckListener implements RadioGroup.OnCheckedChangeListener {
    final NumForKangTiActivity activity;

    KangTiTypeCheckListener(NumForKangTiActivity activity2) {
        this.activity = activity2;
    }

    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Every case reads projectList at selectedIndex, so that index must be valid before any
        // radio changes; goods, sow, boar and reserve give tabIndex and page 0, 1, 2 and 3.
        switch (group.getCheckedRadioButtonId()) {
            case R.id.radio_goods /*2131558858*/:
                this.activity.tabIndex = 0;
                // A count of zero or less shows an empty field instead of "0"; a getSpzclCount of
                // 5 shows "5".
                if (this.activity.projectList.get(this.activity.selectedIndex).getSpzclCount() > 0) {
                    this.activity.countInput.setText(this.activity.projectList.get(this.activity.selectedIndex).getSpzclCount() + "");
                } else {
                    this.activity.countInput.setText("");
                }
                this.activity.pager.setCurrentItem(0);
                break;
            case R.id.radio_sow /*2131558859*/:
                this.activity.tabIndex = 1;
                if (this.activity.projectList.get(this.activity.selectedIndex).getMzclCount() > 0) {
                    this.activity.countInput.setText(this.activity.projectList.get(this.activity.selectedIndex).getMzclCount() + "");
                } else {
                    this.activity.countInput.setText("");
                }
                this.activity.pager.setCurrentItem(1);
                break;
            case R.id.radio_boar /*2131558860*/:
                this.activity.tabIndex = 2;
                if (this.activity.projectList.get(this.activity.selectedIndex).getGzclCount() > 0) {
                    this.activity.countInput.setText(this.activity.projectList.get(this.activity.selectedIndex).getGzclCount() + "");
                } else {
                    this.activity.countInput.setText("");
                }
                this.activity.pager.setCurrentItem(2);
                break;
            case R.id.radio_reserve /*2131558861*/:
                this.activity.tabIndex = 3;
                if (this.activity.projectList.get(this.activity.selectedIndex).getHbzclCount() > 0) {
                    this.activity.countInput.setText(this.activity.projectList.get(this.activity.selectedIndex).getHbzclCount() + "");
                } else {
                    this.activity.countInput.setText("");
                }
                this.activity.pager.setCurrentItem(3);
                break;
        }
        // The input method manager is fetched once and cached on the activity; the keyboard is
        // hidden after every change, even when no case matched.
        if (this.activity.inputMethodManager == null) {
            this.activity.inputMethodManager = (InputMethodManager) this.activity.context.getSystemService("input_method");
        }
        this.activity.inputMethodManager.hideSoftInputFromWindow(this.activity.getWindow().getDecorView().getWindowToken(), 0);
    }
}
