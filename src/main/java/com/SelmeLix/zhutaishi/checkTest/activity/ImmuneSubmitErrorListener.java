/*
 * Handles a failed upload of the per-pig immune data by making activity.submitText clickable again
 * so another submit is possible; the error text is not shown.
 */
package com.SelmeLix.zhutaishi.checkTest.activity;

import com.SelmeLix.zhutaishi.common.net.ErrorListener;

/**
 * 类名: ImmuneSubmitErrorListener<br>
 * 包名: com.SelmeLix.zhutaishi.checkTest.activity<br>
 * 描述: 产生的各个猪只的数据上传的异常监听<br>
 */
class ImmuneSubmitErrorListener implements ErrorListener {
    final ImmuneProcedureActivity activity;

    ImmuneSubmitErrorListener(ImmuneProcedureActivity immuneProcedureActivity) {
        activity = immuneProcedureActivity;
    }

    @Override
    public void error(String str) {
        activity.submitText.setClickable(true);
    }
}
