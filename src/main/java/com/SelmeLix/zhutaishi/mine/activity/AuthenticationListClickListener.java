/*
 * Handles clicks on the authentication list screen. Back closes it, and the doctor info row opens
 * the doctor authentication form for a result.
 */
package com.SelmeLix.zhutaishi.mine.activity;

import android.content.Intent;
import android.view.View;

import com.SelmeLix.zhutaishi.R;

class AuthenticationListClickListener implements View.OnClickListener {
    final AuthenticationListActivity activity;
    AuthenticationListClickListener(AuthenticationListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        final int vId = v.getId();
        if (vId == R.id.backButton) {  //关闭当前页面
            activity.finish();
        } else if (vId == R.id.doctorInfoLayout) {   //跳转到，继续认证
            final Intent intent = new Intent(activity.context, AuthenticationDoctorActivity.class);
            // Request code 2 lets the activity recognise the return from that form.
            activity.startActivityForResult(intent, 2);
        }
    }
}
