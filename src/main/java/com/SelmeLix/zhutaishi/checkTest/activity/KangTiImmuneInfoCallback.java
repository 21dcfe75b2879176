/*
 * Response listener that joins the ids in a GetImmuneInfoEntity into a comma-separated string for
 * SamplingDetailKangTiActivity. With a code of "0" and a non-empty data list, it stores the joined
 * ids in immuneProduceIds and sets purposeText to "已完善". A null response, another code, or a null
 * or empty list leaves both fields untouched.
 */
package com.SelmeLix.zhutaishi.checkTest.activity;

import com.SelmeLix.zhutaishi.checkTest.entity.GetImmuneInfoEntity;
import com.SelmeLix.zhutaishi.checkTest.entity.ImmuneIllEntity;
import com.SelmeLix.zhutaishi.common.net.ResponseListener;

import java.util.ArrayList;

 class KangTiImmuneInfoCallback implements ResponseListener {

        final SamplingDetailKangTiActivity activity;
        KangTiImmuneInfoCallback(SamplingDetailKangTiActivity activity) {
            this.activity = activity;
        }
        @Override
        public void onResponse(Object response) {
            // 将已采集的免疫信息id拼接为逗号分隔的字符串
            GetImmuneInfoEntity entity = (GetImmuneInfoEntity) response;
            if (entity != null) {
                if ("0".equals(entity.getCode())) {
                    ArrayList<ImmuneIllEntity> list = entity.getData();
                    // The size check keeps an empty list from overwriting immuneProduceIds with an
                    // empty string.
                    if (list != null && list.size() > 0) {
                        int len = list.size();
                        StringBuilder sb = new StringBuilder();
                        for (int i = 0; i < len; i++) {
                            String id = list.get(i).getId();
                            // A comma follows every id except the last, so ids a, b and c give
                            // "a,b,c", and a single id a gives just "a", with no trailing comma.
                            if (i == (len - 1)) {
                                sb.append(id);
                            } else {
                                sb.append(id);
                                sb.append(",");
                            }
                        }
                        activity.immuneProduceIds = sb.toString();
                        activity.purposeText.setText("已完善");
                    }
                }
            }
        }
    }
