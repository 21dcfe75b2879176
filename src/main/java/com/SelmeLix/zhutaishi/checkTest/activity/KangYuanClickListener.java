/*
 * Click handler for SamplingDetailKangYuanActivity that dispatches on view id. It finishes the
 * screen, submits the sample, opens the date picker, starts ImmuneProcedureActivity with request
 * code 8, and cancels or confirms the date popup. Confirming turns the three wheel positions into
 * a year-month-day string, stores it in samplingTimeStr and shows it in samplingDateText.
 */
package com.SelmeLix.zhutaishi.checkTest.activity;

import android.content.Intent;
import android.view.View;

import com.SelmeLix.zhutaishi.R;

 class KangYuanClickListener implements View.OnClickListener {
        final SamplingDetailKangYuanActivity activity;

        KangYuanClickListener(SamplingDetailKangYuanActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case 2131559453:
                    // 返回
                    activity.finish();
                    break;
                case R.id.kangyuan_tv_make_sure:
                    // 提交样品信息
                    activity.submitSampling();
                    break;
                case R.id.tv_samplingtime:
                    activity.showDatePicker();
                    break;
                case R.id.tv_purpose:
                    // 免疫信息
                    // 获取已采集的数据，传给完善页面
                    Intent intent = new Intent(activity.context, ImmuneProcedureActivity.class);
                    intent.putExtra("instId", activity.instId);
                    intent.putExtra("testType", "ky");
                    activity.startActivityForResult(intent, 8);
                    break;
                case R.id.tv_cancel:
                    // 取消日期选择
                    if (activity.datePopup != null && activity.datePopup.isShowing()) {
                        activity.datePopup.dismiss();
                    }
                    break;
                case R.id.tv_make_sure:
                    // 确定日期选择
                    activity.sampleYear = activity.currentYear - activity.yearWheel.getCurrentItem();
                    activity.sampleMonth = activity.monthCount - activity.monthWheel.getCurrentItem();
                    activity.sampleDay = activity.dayCount - activity.dayWheel.getCurrentItem();
                    String monthStr, dayStr;
                    // Only values from 1 to 9 get a leading zero, so month 9 becomes "09" while 10
                    // to 12 stay as they are; the same rule pads the day.
                    if (1 <= activity.sampleMonth && activity.sampleMonth <= 9) {
                        monthStr = "0" + activity.sampleMonth;
                    } else {
                        monthStr = activity.sampleMonth + "";
                    }
                    if (1 <= activity.sampleDay && activity.sampleDay <= 9) {
                        dayStr = "0" + activity.sampleDay;
                    } else {
                        dayStr = activity.sampleDay + "";
                    }
                    // With month 9 and day 5, the string is the year followed by "-09-05".
                    activity.samplingTimeStr = "" + activity.sampleYear + "-" + monthStr + "-" + dayStr;
                    activity.samplingDateText.setText(activity.samplingTimeStr);
                    // The popup is closed only after the new date has been stored and shown.
                    if (activity.datePopup != null && activity.datePopup.isShowing()) {
                        activity.datePopup.dismiss();
                    }
                    break;
            }
        }
    }
