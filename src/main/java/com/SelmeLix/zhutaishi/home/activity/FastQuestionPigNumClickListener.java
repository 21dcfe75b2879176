/*
 * Handles the back and submit buttons of FastQuestionPigNumActivity. Submit checks three text
 * fields in a fixed order and shows only the first failing message. If every check passes, it
 * returns the raw strings as extras with a success result and finishes.
 */
package com.SelmeLix.zhutaishi.home.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.SelmeLix.zhutaishi.common.utils.ToastUtils;

class FastQuestionPigNumClickListener implements View.OnClickListener {
    final FastQuestionPigNumActivity activity;

    FastQuestionPigNumClickListener(FastQuestionPigNumActivity a) {
        activity = a;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == com.SelmeLix.zhutaishi.R.id.ib_title_back) {
            activity.finish();
        } else if (id == com.SelmeLix.zhutaishi.R.id.tv_submit) {
            String headNum = activity.pigHeadNumEdit.getText().toString();
            String ill = activity.illRateEdit.getText().toString();
            String die = activity.dieRateEdit.getText().toString();
            // Empty fields pass every check. A non-empty count is refused only when it starts with
            // "0", as with "0" or "05".
            if (!TextUtils.isEmpty(headNum) && headNum.startsWith("0", 0)) {
                ToastUtils.show(activity.context, "\u53d1\u75c5\u5934\u6570\u9996\u4f4d\u4e0d\u80fd\u4e3a0");
            } else if (!TextUtils.isEmpty(ill) && ill.startsWith(".", 0)) {
                ToastUtils.show(activity.context, "\u53d1\u75c5\u7387\u9996\u4f4d\u4e0d\u80fd\u4e3a .");
            } else if (!TextUtils.isEmpty(ill) && ill.startsWith("0", 0) && !ill.contains(".") && ill.length() > 1) {
                ToastUtils.show(activity.context, "\u53d1\u75c5\u7387\u683c\u5f0f\u8f93\u5165\u4e0d\u6b63\u786e");
            } else if (!TextUtils.isEmpty(die) && die.startsWith(".", 0)) {
                ToastUtils.show(activity.context, "\u6b7b\u4ea1\u7387\u9996\u4f4d\u4e0d\u80fd\u4e3a .");
            } else if (!TextUtils.isEmpty(die) && die.startsWith("0", 0) && !die.contains(".") && die.length() > 1) {
                ToastUtils.show(activity.context, "\u6b7b\u4ea1\u7387\u683c\u5f0f\u8f93\u5165\u4e0d\u6b63\u786e");
            } else {
                Intent okIntent2 = new Intent();
                okIntent2.putExtra("pigHeadNumStr", headNum);
                okIntent2.putExtra("illRateStr", ill);
                okIntent2.putExtra("dieRateStr", die);
                // -1 equals Activity.RESULT_OK. All three strings are returned unchanged,
                // including empty ones.
                activity.setResult(-1, okIntent2);
                activity.finish();
            }
        }
    }
}
