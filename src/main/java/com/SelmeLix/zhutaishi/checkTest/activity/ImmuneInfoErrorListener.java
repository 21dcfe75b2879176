/*
 * Handles a failed fetch of the disease and immunisation info by calling
 * activity.restoreRadioChecks; the error text is ignored and activity.immuneIllList keeps its
 * previous value.
 */
package com.SelmeLix.zhutaishi.checkTest.activity;

import com.SelmeLix.zhutaishi.common.net.ErrorListener;

/**
 * 类名: ImmuneInfoErrorListener<br>
 * 包名: com.SelmeLix.zhutaishi.checkTest.activity<br>
 * 描述: 获取病种以及已经免疫的信息的异常<br>
 */
class ImmuneInfoErrorListener implements ErrorListener {
    final ImmuneProcedureActivity activity;

    ImmuneInfoErrorListener(ImmuneProcedureActivity immuneProcedureActivity) {
        activity = immuneProcedureActivity;
    }

    @Override
    public void error(String str) {
        activity.restoreRadioChecks();
    }
}
