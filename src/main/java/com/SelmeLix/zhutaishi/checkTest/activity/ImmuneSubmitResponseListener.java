/*
 * Handles the upload response for the per-pig immune data. On code "0" it finishes the activity
 * with a result; on any other outcome it makes activity.submitText clickable again.
 */
package com.SelmeLix.zhutaishi.checkTest.activity;

import android.app.Activity;
import android.content.Intent;

import com.SelmeLix.zhutaishi.checkTest.entity.ImmuneProduceSubmitReturnEntity;
import com.SelmeLix.zhutaishi.common.net.ResponseListener;
import com.SelmeLix.zhutaishi.common.utils.ToastUtils;

/**
 * 类名: ImmuneSubmitResponseListener<br>
 * 包名: com.SelmeLix.zhutaishi.checkTest.activity<br>
 * 描述: 产生的各个猪只的数据上传的监听<br>
 */
class ImmuneSubmitResponseListener implements ResponseListener {
    final ImmuneProcedureActivity activity;

    ImmuneSubmitResponseListener(ImmuneProcedureActivity immuneProcedureActivity) {
        activity = immuneProcedureActivity;
    }

    @Override
    public void onResponse(Object obj) {
        if (obj != null) {
            ImmuneProduceSubmitReturnEntity submitReturn = (ImmuneProduceSubmitReturnEntity) obj;
            if ("0".equals(submitReturn.getCode())) {
                Intent intent = new Intent();
                // The returned data reaches the caller under the extra "immuneProduceIdsStr",
                // together with RESULT_OK.
                intent.putExtra("immuneProduceIdsStr", submitReturn.getData());
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
            } else {
                // A code other than "0" shows the server's msg in a toast, while a null response
                // re-enables the button with no message.
                ToastUtils.show(activity.context, submitReturn.getMsg());
                activity.submitText.setClickable(true);
            }
        } else {
            activity.submitText.setClickable(true);
        }
    }
}
