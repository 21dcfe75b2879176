/*
 * Handles the confirm button of the missing-immune-procedure prompt. If the prompt is still open,
 * it closes it and opens ImmuneProcedureActivity for the activity's instId with test type "kt"
 * under request code 8. The immuneProduce button uses the same request code, so both routes return
 * through the same result path.
 */
package com.SelmeLix.zhutaishi.checkTest.activity;

import android.content.Intent;
import android.view.View;

class ImmuneConfirmClickListener implements View.OnClickListener {
  final SamplingDetailClickListener parent;
  ImmuneConfirmClickListener(SamplingDetailClickListener parent) {
    this.parent = parent;
  }

  @Override
  public void onClick(View v) {
    // If the dialog is null or already closed, the click does nothing and no screen is opened.
    if (parent.activity.photoPicker != null && parent.activity.photoPicker.isShowing()) {
      parent.activity.photoPicker.dismiss();
      Intent intent = new Intent(
          parent.activity.activityContext, ImmuneProcedureActivity.class);
      intent.putExtra("instId", parent.activity.instId);
      intent.putExtra("testType", "kt");
      parent.activity.startActivityForResult(intent, 8);
    }
  }
}
