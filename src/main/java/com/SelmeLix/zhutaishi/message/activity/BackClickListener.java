/*
 * Handles clicks on the system message screen: a click on the view with id iv_back finishes the
 * activity, and clicks from any other view are ignored.
 */
package com.SelmeLix.zhutaishi.message.activity;

import android.view.View;

import com.SelmeLix.zhutaishi.R;

class BackClickListener implements View.OnClickListener {
  final SystemMessageActivity activity;

  BackClickListener(SystemMessageActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    final int id = v.getId();
    switch (id) {
      case R.id.iv_back:
        activity.finish();
        break;
    }
  }
}
