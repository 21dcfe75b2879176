/*
 * Commits a typed count when a row's count field loses focus: the field text is stored in that
 * row's detail entity, and then a message with what 0 and arg1 set to the row position goes to the
 * adapter's handler.
 */
package com.SelmeLix.zhutaishi.checkTest.adapter;

import android.os.Message;
import android.text.TextUtils;
import android.view.View;

class CountFocusListener implements View.OnFocusChangeListener {
    final int position;
    final PigNumViewHolder holder;
    final PigNumAdapter adapter;

    CountFocusListener(PigNumAdapter adapter, int position, PigNumViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            adapter.details.get(position).getCount();
            String str = holder.countEdit.getText().toString();

            int count = 0;
            // Empty text counts as 0. Any other text must parse as an int, or Integer.parseInt
            // throws NumberFormatException.
            if (str == null || TextUtils.isEmpty(str)) {
                count = 0;
            } else {
                count = Integer.parseInt(str.toString());
            }
            adapter.details.get(position).setCount(count);
            Message msg = Message.obtain();
            msg.what = 0;
            msg.arg1 = position;
            adapter.handler.sendMessage(msg);
        }
    }
}
