/*
 * Keeps the chat screen's send button and input box in step with the typed text, enabling sending
 * with one background while text is present and disabling it with another when the box is empty.
 */
package com.SelmeLix.zhutaishi.message.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.SelmeLix.zhutaishi.R;

class ChatInputWatcher implements TextWatcher {
  final IMchatActivity activity;

  ChatInputWatcher(IMchatActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
    // Reads the whole box rather than the changed range in s, so inputText holds the full current
    // text.
    activity.inputText = activity.inputEdit.getText().toString();
    if (!TextUtils.isEmpty(activity.inputText)) {
      activity.sendButton.setEnabled(true);
      activity.inputEdit.setBackgroundResource(R.drawable.inputbox);
    } else {
      activity.sendButton.setEnabled(true);
      activity.inputEdit.setBackgroundResource(R.drawable.inputbox2);
      activity.sendButton.setEnabled(false);
    }
  }
  @Override
  public void beforeTextChanged(CharSequence s, int start, int count,
      int after) {
  }

  @Override
  public void afterTextChanged(Editable s) {
  }
}
