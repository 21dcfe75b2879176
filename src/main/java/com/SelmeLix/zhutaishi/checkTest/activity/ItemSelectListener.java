/*
 * Handles taps in NumForKYActivity's project list by storing the tapped position as the selected
 * index. It then moves the selected flag to that row in both labProjects and selectedItems,
 * refreshes the list and updates the count text.
 */
package com.SelmeLix.zhutaishi.checkTest.activity;

import android.view.View;
import android.widget.AdapterView;

import com.SelmeLix.zhutaishi.R;

class ItemSelectListener implements AdapterView.OnItemClickListener
{
    final NumForKYActivity activity;
    
    ItemSelectListener(final NumForKYActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id)
    {
        int viewId = parent.getId();
        
        switch (viewId)
        {
            case R.id.project_list_view:
                activity.selectedIndex = position;
                parent.setFocusable(true);
                parent.requestFocus();
                parent.requestFocusFromTouch();

                // 更新适配器数据
                for (int i = 0, size = activity.labProjects.size(); i < size; i++)
                {
                    // selectedItems is read with the same index as labProjects, so it must hold at
                    // least as many entries. Clearing both lists first leaves only the tapped row
                    // marked once the two lines below run.
                    activity.labProjects.get(i).setSelected(false);
                    activity.selectedItems.get(i).setSelected(false);
                }
                activity.labProjects.get(position).setSelected(true);
                activity.selectedItems.get(position).setSelected(true);
                activity.projectAdapter.notifyDataSetChanged();

                // Called last, after selectedIndex and the selected flags are updated.
                activity.updateCountText();
                break;
            
            default:
                break;
        }
    }
}
