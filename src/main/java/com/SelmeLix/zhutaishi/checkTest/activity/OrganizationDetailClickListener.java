/*
 * Handles clicks on the organization detail screen. It closes the screen, hides the report section
 * when a network is available, and runs a call-support dialog. The dialog is built with the
 * activity's shared clickListener, so its cancel (qxBtn) and confirm (callPhoneSureBtn) buttons
 * come back into this method.
 */
package com.SelmeLix.zhutaishi.checkTest.activity;

import android.view.View;

import com.SelmeLix.zhutaishi.R;
import com.SelmeLix.zhutaishi.common.utils.NetworkUtils;
import com.SelmeLix.zhutaishi.common.views.ConfirmDialog;

class OrganizationDetailClickListener implements View.OnClickListener {
  final OrganizationDetailActivity activity;
  OrganizationDetailClickListener(OrganizationDetailActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    switch (view.getId()) {
      // This view is matched by a raw numeric id and finishes the activity.
      case 2131558539:
        activity.finish();
        break;
      case R.id.do_report_now:
        // With no network, the report section stays visible and nothing else happens.
        if (NetworkUtils.isNetworkAvailable(activity.context)) {
          activity.reportLayout.setVisibility(View.GONE);
        }
        break;
      case R.id.callServiceBtn://联系客服
      //弹出提示确认框
        activity.loadingDialog = new ConfirmDialog(activity.context, true);
        activity.loadingDialog.setMessage("010-12345678");
        activity.loadingDialog.setClickListener(activity.clickListener);
        activity.loadingDialog.show();
        break;
      case R.id.qxBtn:
        if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
          activity.loadingDialog.dismiss();
        }
        break;
      case R.id.callPhoneSureBtn:
        if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
          activity.loadingDialog.dismiss();
        }

        // The dialog is closed before the call is placed to the same number it displayed.
        NetworkUtils.callPhone(activity.context, "010-12345678");
        break;
      default:
        break;
    }
  }
}
