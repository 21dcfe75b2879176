/*
 * Merges server-saved project contents into NumForKangTiActivity before its pager is built. For a
 * response with code "0", each returned project's contents are copied onto the projectList entry
 * with the same id. The pager is then set up and the totals recalculated. A null result or any
 * other code only sets up the pager, so the screen still opens with its local data.
 */
package com.SelmeLix.zhutaishi.checkTest.activity;

import com.SelmeLix.zhutaishi.checkTest.entity.GetRedisNumInfoEntity;
import com.SelmeLix.zhutaishi.checkTest.entity.LocalProjectKTiEntity;
import com.SelmeLix.zhutaishi.common.net.ResponseListener;

import java.util.ArrayList;

class KangTiRedisInfoListener implements ResponseListener {
    final NumForKangTiActivity activity;

    KangTiRedisInfoListener(NumForKangTiActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object result) {
        if (result != null) {
            GetRedisNumInfoEntity entity = (GetRedisNumInfoEntity) result;
            if (entity != null) {
                if ("0".equals(entity.getCode())) {
                    GetRedisNumInfoEntity.RedisNumInfoEntity redisInfo = entity.getData();
                    if (redisInfo != null && redisInfo.getIllDetails() != null) {
                        ArrayList<LocalProjectKTiEntity> redisList = redisInfo.getIllDetails();
                        if (redisList != null && redisList.size() > 0) {
                            // For each returned project, the inner scan stops at the first
                            // projectList entry with a matching id. Returned ids that are not in
                            // projectList are skipped.
                            for (int i = 0, listSize1 = redisList.size(); i < listSize1; i++) {
                                String redisID = redisList.get(i).getId();
                                for (int j = 0, listSize2 = activity.projectList.size(); j < listSize2; j++) {
                                    if (redisID.equals(activity.projectList.get(j).getId())) {
                                        activity.projectList.get(j).setContents(redisList.get(i).getContents());
                                        break;
                                    }
                                }
                            }
                        }
                    }
                    // setupPager runs after the merge so the pages are built from the updated
                    // contents. This also happens when code is "0" but data or its list is null or
                    // empty.
                    activity.setupPager();
                    // Totals are recalculated only on the code "0" path.
                    activity.recalculateTotals();
                } else {
                    activity.setupPager();
                }
            } else {
                activity.setupPager();
            }
        } else {
            activity.setupPager();
        }
    }
}
