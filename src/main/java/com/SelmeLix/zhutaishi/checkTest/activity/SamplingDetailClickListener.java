package com.SelmeLix.zhutaishi.checkTest.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.SelmeLix.zhutaishi.R;
import com.SelmeLix.zhutaishi.common.views.ConfirmDialog;

/**
 * Handles clicks on the KangTi sampling detail screen. It covers leaving, submitting, opening the
 * immune procedure screen, and running the date picker. Submitting requires immuneProduceIds to be
 * filled; otherwise a prompt appears whose confirm button, through ImmuneConfirmClickListener,
 * leads to the same immune procedure screen. The date confirm branch turns the three wheel
 * positions into a "year-MM-dd" string stored in samplingTimeStr.
 */
class SamplingDetailClickListener implements View.OnClickListener {
  final SamplingDetailKangTiActivity activity;
  SamplingDetailClickListener(SamplingDetailKangTiActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.bt_left:
        activity.finish();
        break;
      case R.id.bt_right:
        // The prompt dialog is created once and reused. Later clicks only show it again, with the
        // same confirm listener.
        if (TextUtils.isEmpty(activity.immuneProduceIds)) {
          if (activity.photoPicker == null) {
            activity.photoPicker = new ConfirmDialog(activity.activityContext, true);
            activity.photoPicker.setMessage("亲，您还未填写免疫程序哦！");
            activity.photoPicker.setPositiveClickListener(new ImmuneConfirmClickListener(this));
          }
          activity.photoPicker.show();
        } else {
          activity.submitSample();
        }
        break;
      case R.id.immuneProduce: {
        Intent intent = new Intent(
            activity.activityContext, ImmuneProcedureActivity.class);
        intent.putExtra("instId", activity.instId);
        intent.putExtra("testType", "kt");
        // Request code 8 is also used by the dialog's confirm path, so both routes return through
        // the same result handling.
        activity.startActivityForResult(intent, 8);
        break;
      }
      case R.id.samplingTime:
        activity.showDatePicker();
        break;
      case R.id.cancelText:
        if (activity.datePopup != null && activity.datePopup.isShowing()) {
          activity.datePopup.dismiss();
        }
        break;
      case R.id.makeSureText: {
        // The wheels list values in descending order from their maximums. Year index 0 is
        // currentYear and index 2 is two years earlier. With monthsInYear 12, month index 3 gives
        // 9. With maxDay 31, day index 30 gives 1.
        activity.selectedYear = activity.currentYear - activity.yearWheel.getCurrentItem();
        activity.selectedMonth = activity.monthsInYear - activity.monthWheel.getCurrentItem();
        activity.selectedDay = activity.maxDay - activity.dayWheel.getCurrentItem();

        String month;
        String day;

        // Only values from 1 to 9 get a leading zero. Month 9 and day 1 give "09" and "01", so the
        // result reads "<year>-09-01".
        if (1 <= activity.selectedMonth
            && activity.selectedMonth <= 9) {
          month = "0" + activity.selectedMonth;
        } else {
          month = activity.selectedMonth + "";
        }
        if (1 <= activity.selectedDay
            && activity.selectedDay <= 9) {
          day = "0" + activity.selectedDay;
        } else {
          day = activity.selectedDay + "";
        }

        activity.samplingTimeStr = activity.selectedYear + "-" + month + "-" + day;
        activity.samplingTimeText.setText(activity.samplingTimeStr);

        if (activity.datePopup != null && activity.datePopup.isShowing()) {
          activity.datePopup.dismiss();
        }
        break;
      }
      default:
        break;
    }
  }
}
