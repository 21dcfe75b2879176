/*
 * Routes clicks on the NumForKangTiActivity screen, and all the state it reads and writes lives on
 * that activity. Back closes the screen. The submit view checks the sample count and the sampling
 * time before it asks the activity to create an order. The expiry-tip button hides the tip and
 * stores the current time. The sampling-project link opens the sampling detail screen with
 * whatever has been entered so far.
 */
package com.SelmeLix.zhutaishi.checkTest.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.SelmeLix.zhutaishi.R;
import com.SelmeLix.zhutaishi.common.utils.ToastUtils;
import com.SelmeLix.zhutaishi.common.utils.UserSession;
import com.SelmeLix.zhutaishi.common.views.ConfirmDialog;

import java.util.Calendar;

class KangTiClickListener implements View.OnClickListener {

    final NumForKangTiActivity activity;

    KangTiClickListener(NumForKangTiActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        long nowTime;
        switch (v.getId()) {
            case R.id.ibtn_back:
                activity.finish();
                break;
            case 2131559465:
                // The field text is copied into activity.samplingTime first, so the empty check
                // below and the detail-screen extras both see the latest typed value.
                activity.samplingTime = activity.samplingTimeText.getText().toString();
                if (activity.sampleTotal > 0) {
                    if (TextUtils.isEmpty(activity.samplingTime)) {
                        // The dialog is built once and then reused. Its confirm listener is given
                        // this listener so that it can reach the activity.
                        if (activity.loadingDialog == null) {
                            activity.loadingDialog = new ConfirmDialog(activity.context, true);
                            activity.loadingDialog.setMessage("亲，您还没有填写采样时间哦！");
                            activity.loadingDialog.setPositiveClickListener(new KangTiSamplingDialogListener(this));
                        }
                        activity.loadingDialog.show();
                    } else {
                        activity.createOrder();
                        // Disabling the button blocks a second order while the request runs. The
                        // order response and error listeners make it clickable again.
                        activity.submitButton.setClickable(false);
                    }
                } else {
                    ToastUtils.show(activity.context, "检测数量不能为0");
                }
                break;
            case R.id.btn_expire_sure:
                activity.expireTipLayout.setVisibility(View.GONE);
                nowTime = Calendar.getInstance().getTimeInMillis();
                // The stored value is epoch milliseconds from Calendar.getTimeInMillis().
                UserSession.getInstance().setLastTipTime(nowTime);
                break;
            case R.id.tv_project_of_sampling_you_like:
                // The result comes back under request code 3. Optional extras are added only when
                // non-empty, so the receiver sees them missing rather than as empty strings.
                Intent i = new Intent(activity.context, SamplingDetailKangTiActivity.class);
                i.putExtra("instId", activity.instId);
                if (!TextUtils.isEmpty(activity.samplingTime)) {
                    i.putExtra("samplingTimeStr", activity.samplingTime);
                }
                if (!TextUtils.isEmpty(activity.healthDescribe)) {
                    i.putExtra("healthDescribe", activity.healthDescribe);
                }
                activity.startActivityForResult(i, 3);
                break;
        }
    }
}
