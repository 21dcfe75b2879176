/*
 * Handles the lab project list response for NumForKangTiActivity: on code "0" with data it appends
 * the projects, selects the first, rebuilds the project list and starts two follow-up loads; a
 * null response, another code or null data shows iconView instead.
 */
package com.SelmeLix.zhutaishi.checkTest.activity;

import android.view.View;

import com.SelmeLix.zhutaishi.checkTest.entity.GetLabProjectListEntity;
import com.SelmeLix.zhutaishi.common.net.ResponseListener;

import java.util.ArrayList;

class LabProjectListCallback implements ResponseListener {
    final NumForKangTiActivity activity;

    LabProjectListCallback(NumForKangTiActivity activity2) {
        this.activity = activity2;
    }

    public void onResponse(Object responseEntity) {
        if (responseEntity != null) {
            GetLabProjectListEntity entity = (GetLabProjectListEntity) responseEntity;
            if ("0".equals(entity.getCode())) {
                GetLabProjectListEntity.ProjectListData data = entity.getData();
                if (data != null) {
                    ArrayList<GetLabProjectListEntity.LabProjectEntity> ktLists = data.getKtLists();
                    // A null or empty list returns here without showing iconView.
                    if (ktLists != null && ktLists.size() > 0) {
                        // Projects are appended, not replaced, so a second response adds to
                        // labProjects; the first item is marked selected and the adapter redrawn.
                        this.activity.labProjects.addAll(ktLists);
                        if (this.activity.labProjects.size() > 0) {
                            this.activity.labProjects.get(0).setSelected(true);
                            this.activity.projectAdapter.notifyDataSetChanged();
                        }
                        // buildProjectList runs after labProjects is filled, then loadRedisNumInfo
                        // and loadRedisOrder in that order.
                        this.activity.buildProjectList();
                        this.activity.loadRedisNumInfo();
                        this.activity.loadRedisOrder();
                        return;
                    }
                    return;
                }
                this.activity.iconView.setVisibility(View.VISIBLE);
                return;
            }
            this.activity.iconView.setVisibility(View.VISIBLE);
            return;
        }
        this.activity.iconView.setVisibility(View.VISIBLE);
    }
}
