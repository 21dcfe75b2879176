/*
 * Stores the user's current points from an available-integral reply with code "0" into
 * FastQuestionActivity.rewardPoints. The click listener compares rewardPoints with rewardValue
 * before accepting a reward, and requests points again while the value is still 0.
 */
package com.SelmeLix.zhutaishi.home.activity;

import com.SelmeLix.zhutaishi.common.net.ResponseListener;
import com.SelmeLix.zhutaishi.home.entity.GetUserAvailableIntegralEntity;

class AvailableIntegralCallback implements ResponseListener {
    final FastQuestionActivity activity;

    AvailableIntegralCallback(FastQuestionActivity fastquestionactivity) {
        super();
        activity = fastquestionactivity;
    }

    public void onResponse(Object arg0) {
        if (arg0 != null) {
            GetUserAvailableIntegralEntity entity = (GetUserAvailableIntegralEntity) arg0;
            if (entity != null && "0".equals(entity.getCode())) {
                GetUserAvailableIntegralEntity.AvailableIntegral data = entity.getData();
                activity.rewardPoints = data.getPointsCurrent();
            }
        }
    }
}
