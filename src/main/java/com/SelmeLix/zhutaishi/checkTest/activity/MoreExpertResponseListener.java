/*
 * Applies one response of the expert list to MoreExpertListActivity. It calls
 * expertListView.stopRefresh while refreshing and recomputes totalPages. It then replaces the list
 * on a refresh or appends to it otherwise, and clears isRefreshing last.
 */
package com.SelmeLix.zhutaishi.checkTest.activity;

import com.SelmeLix.zhutaishi.checkTest.entity.GetMoreExpertEntity;
import com.SelmeLix.zhutaishi.common.net.ResponseListener;

import java.util.ArrayList;

/**
 * 类名: MoreExpertResponseListener<br>
 * 包名: com.SelmeLix.zhutaishi.checkTest.activity<br>
 * 描述: 更多专家的数据拉取响应<br>
 */
class MoreExpertResponseListener implements ResponseListener {
    final MoreExpertListActivity activity;

    MoreExpertResponseListener(MoreExpertListActivity moreExpertListActivity) {
        this.activity = moreExpertListActivity;
    }

    @Override
    public void onResponse(Object obj) {
        GetMoreExpertEntity moreExpertEntity = (GetMoreExpertEntity) obj;
        if (activity.isRefreshing) {
            activity.expertListView.stopRefresh();
        }
        if (moreExpertEntity != null) {
            if ("0".equals(moreExpertEntity.getCode())) {
                // totalPages is the total rounded up to whole pages. For example, total 23 with
                // pageSize 10 gives 2 + 1 = 3, while total 20 gives exactly 2.
                activity.totalPages = moreExpertEntity.getTotal() % activity.pageSize == 0 ?
                        moreExpertEntity.getTotal() / activity.pageSize : moreExpertEntity.getTotal() / activity.pageSize +
                        1;
                ArrayList<GetMoreExpertEntity.ExpertInOrganizationEntity> data = moreExpertEntity.getData();
                // A null or empty page leaves experts and the adapter untouched, even during a
                // refresh.
                if (data != null && data.size() > 0) {
                    if (activity.isRefreshing) {
                        activity.experts.clear();
                    }
                    activity.experts.addAll(data);
                    activity.expertAdapter.notifyDataSetChanged();
                }
            }
        }
        // The reset comes last because both isRefreshing checks above must see the value from
        // before this response; it runs whatever the code or data.
        activity.isRefreshing = false;
    }
}
