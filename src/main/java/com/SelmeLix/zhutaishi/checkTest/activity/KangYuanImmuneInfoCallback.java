/*
 * Response listener that joins the ids in a GetImmuneInfoEntity into a comma-separated string for
 * SamplingDetailKangYuanActivity. Only with a code of "0" and a non-null, non-empty list does it
 * store the result in farmImmuneIds and set picTipText to "已完善". In every other case both keep
 * their previous values.
 */
package com.SelmeLix.zhutaishi.checkTest.activity;

import com.SelmeLix.zhutaishi.checkTest.entity.GetImmuneInfoEntity;
import com.SelmeLix.zhutaishi.checkTest.entity.ImmuneIllEntity;
import com.SelmeLix.zhutaishi.common.net.ResponseListener;

import java.util.ArrayList;

 class KangYuanImmuneInfoCallback implements ResponseListener {
        final SamplingDetailKangYuanActivity activity;
        KangYuanImmuneInfoCallback(SamplingDetailKangYuanActivity activity) {
            this.activity = activity;
        }
        @Override
        public void onResponse(Object response) {
            // 将已采集的免疫信息id拼接为逗号分隔的字符串
            GetImmuneInfoEntity entity = (GetImmuneInfoEntity) response;
            if (entity != null) {
                if ("0".equals(entity.getCode())) {
                    ArrayList<ImmuneIllEntity> list = entity.getData();
                    if (list != null && list.size() > 0) {
                        int len = list.size();
                        StringBuilder sb = new StringBuilder();
                        for (int i = 0; i < len; i++) {
                            String immuneProduceId = list.get(i).getId();
                            // Every id but the last is followed by a comma, so ids 7, 8 and 9 join
                            // to "7,8,9", and a single id 7 joins to just "7".
                            if (i == (len - 1)) {
                                sb.append(immuneProduceId);
                            } else {
                                sb.append(immuneProduceId);
                                sb.append(",");
                            }
                        }
                        activity.farmImmuneIds = sb.toString();
                        activity.picTipText.setText("已完善");
                    }
                }
            }
        }
    }
