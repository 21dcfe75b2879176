/*
 * Handles taps in the lv_projects list of NumForKangTiActivity. It marks the tapped row as the
 * only selected project in both labProjects and projectList. It then shows that project's stored
 * count for the current pager page in countInput, refreshes that page's fragment, redraws the list
 * and hides the soft keyboard. Both lists are indexed by the same position, so they must match in
 * order and length.
 */
package com.SelmeLix.zhutaishi.checkTest.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;

import com.SelmeLix.zhutaishi.R;

class KangTiProjectItemClickListener implements AdapterView.OnItemClickListener {
    final NumForKangTiActivity activity;
  
    KangTiProjectItemClickListener(NumForKangTiActivity activity) {
        this.activity = activity;
    }
  
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
            case R.id.lv_projects:
                // selectedIndex is stored before the count lookups below, because they read it
                // instead of position.
                activity.selectedIndex = position;
                // Focus is moved onto the list itself, including in touch mode.
                parent.setFocusable(true);
                parent.requestFocus();
                parent.requestFocusFromTouch();
                // Every entry is cleared first so that only one project stays selected. The loop
                // length comes from labProjects, so projectList must be at least that long.
                for (int i = 0, len = activity.labProjects.size(); i < len; i++) {
                    activity.labProjects.get(i).setSelected(false);
                    activity.projectList.get(i).setSelected(false);
                }
                activity.labProjects.get(position).setSelected(true);
                activity.projectList.get(position).setSelected(true);
                // Each pager page reads its own per-project count: page 0 uses getSpzclCount, 1
                // uses getMzclCount, 2 uses getGzclCount and 3 uses getHbzclCount. Any other page
                // index sets no count and refreshes no fragment.
                switch (activity.pager.getCurrentItem()) {
                    case 0:
                        // A count of zero or less shows an empty field rather than "0". A count of
                        // 5 shows "5".
                        if (activity.projectList.get(activity.selectedIndex).getSpzclCount() > 0) {
                            activity.countInput.setText(activity.projectList.get(activity.selectedIndex).getSpzclCount() + "");
                        } else {
                            activity.countInput.setText("");
                        }
                        activity.goodsFragment.refreshData();
                        break;
                    case 1:
                        if (activity.projectList.get(activity.selectedIndex).getMzclCount() > 0) {
                            activity.countInput.setText(activity.projectList.get(activity.selectedIndex).getMzclCount() + "");
                        } else {
                            activity.countInput.setText("");
                        }
                        activity.sowFragment.refreshData();
                        break;
                    case 2:
                        if (activity.projectList.get(activity.selectedIndex).getGzclCount() > 0) {
                            activity.countInput.setText(activity.projectList.get(activity.selectedIndex).getGzclCount() + "");
                        } else {
                            activity.countInput.setText("");
                        }
                        activity.boarFragment.refreshData();
                        break;
                    case 3:
                        if (activity.projectList.get(activity.selectedIndex).getHbzclCount() > 0) {
                            activity.countInput.setText(activity.projectList.get(activity.selectedIndex).getHbzclCount() + "");
                        } else {
                            activity.countInput.setText("");
                        }
                        activity.reserveFragment.refreshData();
                        break;
                }
                // The list is redrawn so that the changed selected flags appear in the rows.
                activity.projectAdapter.notifyDataSetChanged();
                // The InputMethodManager is fetched once and cached on the activity for later
                // taps.
                if (activity.inputMethodManager == null) {
                    activity.inputMethodManager = (InputMethodManager) activity.context.getSystemService(Context.INPUT_METHOD_SERVICE);
                }
                // The decor view's window token is used so the keyboard hides whichever view has
                // focus. Flag 0 requests no special hide behaviour.
                activity.inputMethodManager.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
                break;
        }
    }
}
