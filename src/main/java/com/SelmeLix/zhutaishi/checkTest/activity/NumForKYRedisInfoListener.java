/*
 * Merges server-saved counts into NumForKYActivity's selectedItems. For a response with code "0",
 * each returned item's test count and sample details are copied onto the selectedItems entry with
 * the same id, and then updateSummary runs. For a null result or another code, the activity calls
 * buildSelectedItems instead, and updateSummary is not called.
 */
package com.SelmeLix.zhutaishi.checkTest.activity;

import com.SelmeLix.zhutaishi.checkTest.entity.GetRedisNumInfoKYuanEntity;
import com.SelmeLix.zhutaishi.checkTest.entity.LocalIllKYuanEntity;
import com.SelmeLix.zhutaishi.common.net.ResponseListener;

import java.util.ArrayList;

class NumForKYRedisInfoListener implements ResponseListener {
    final NumForKYActivity activity;

    NumForKYRedisInfoListener(NumForKYActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object result) {
        if (result != null) {
            GetRedisNumInfoKYuanEntity entity = (GetRedisNumInfoKYuanEntity) result;
            if (entity != null) {
                if ("0".equals(entity.getCode())) {
                    GetRedisNumInfoKYuanEntity.RedisNumInfoKYuanEntity redisInfo = entity.getData();
                    if (redisInfo != null && redisInfo.getIllDetails() != null) {
                        ArrayList<LocalIllKYuanEntity> redisList = redisInfo.getIllDetails();
                        if (redisList != null && redisList.size() > 0) {
                            for (int i = 0, listSize1 = redisList.size(); i < listSize1; i++) {
                                String redisID = redisList.get(i).getId();
                                // For each returned item, the inner scan stops at the first id
                                // match. Returned ids that are absent from selectedItems are
                                // ignored.
                                for (int j = 0, listSize2 = activity.selectedItems.size(); j < listSize2; j++) {
                                    if (redisID.equals(activity.selectedItems.get(j).getId())) {
                                        activity.selectedItems.get(j).setTestCount(redisList.get(i).getTestCount());
                                        activity.selectedItems.get(j).setSampleDetails(redisList.get(i).getSampleDetails());
                                        // updateCountText runs once per matched item. With three
                                        // matches it runs three times before the single
                                        // updateSummary call.
                                        activity.updateCountText();
                                        break;
                                    }
                                }
                            }
                        }
                    }
                    // updateSummary still runs when code is "0" but data or its list is null or
                    // empty.
                    activity.updateSummary();
                } else {
                    activity.buildSelectedItems();
                }
            } else {
                activity.buildSelectedItems();
            }
        } else {
            activity.buildSelectedItems();
        }
    }
}
