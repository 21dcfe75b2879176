/*
 * Handles the lab-project list response. On code "0" with a non-empty list it appends the
 * projects, marks the first as selected and builds selectedItems, then loads the stored order
 * items and order through the activity. A null response, a code other than "0" or missing data
 * shows the header image instead.
 */
package com.SelmeLix.zhutaishi.checkTest.activity;

import android.view.View;

import com.SelmeLix.zhutaishi.checkTest.entity.GetLabProjectListEntity;
import com.SelmeLix.zhutaishi.checkTest.entity.GetLabProjectListEntity.LabProjectEntity;
import com.SelmeLix.zhutaishi.checkTest.entity.GetLabProjectListEntity.ProjectListData;
import com.SelmeLix.zhutaishi.common.net.ResponseListener;

import java.util.ArrayList;

class ProjectListResponseCallback implements ResponseListener
{
    final NumForKYActivity activity;
    
    ProjectListResponseCallback(final NumForKYActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void onResponse(final Object response)
    {
        if (response != null)
        {
            // The cast expects a GetLabProjectListEntity; any other response type throws
            // ClassCastException.
            GetLabProjectListEntity entity = (GetLabProjectListEntity)response;
            if ("0".equals(entity.getCode()))
            {
                ProjectListData data = entity.getData();
                if (data != null)
                {
                    ArrayList<LabProjectEntity> labs = data.getKyLists();
                    // A null or empty list ends here without showing the header image.
                    if (labs != null && labs.size() > 0)
                    {
                        // Projects are appended, not replaced, so a second successful response
                        // adds to the existing list.
                        activity.labProjects.addAll(labs);
                        if (activity.labProjects.size() > 0)
                        {
                            activity.labProjects.get(0).setSelected(true);
                            activity.projectAdapter.notifyDataSetChanged();
                        }
                        // Runs after labProjects is filled and before the two load calls, since
                        // the list listeners index selectedItems in step with labProjects.
                        activity.buildSelectedItems();

                        activity.loadRedisOrderItems();
                        activity.loadRedisOrder();
                    }
                }
                else
                {
                    activity.headerImage.setVisibility(View.VISIBLE);
                }
            }
            else
            {
                activity.headerImage.setVisibility(View.VISIBLE);
            }
        }
        else
        {
            activity.headerImage.setVisibility(View.VISIBLE);
        }
    }
}
