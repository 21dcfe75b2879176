/*
 * Reacts to a touch on a row's count field by attaching a KeyboardListener, with a PickCallback,
 * to that row's EditText. The holder comes from the view tag that PigNumAdapter.getView stores
 * under R.id.pig_num_selected_viewholder_id.
 */
package com.SelmeLix.zhutaishi.checkTest.adapter;

import android.view.MotionEvent;
import android.view.View;

import com.SelmeLix.zhutaishi.R;
import com.SelmeLix.zhutaishi.common.utils.KeyboardListener;

class CountTouchListener implements View.OnTouchListener {
    final PigNumAdapter adapter;

    CountTouchListener(PigNumAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (v.getId()) {
            case R.id.count:
                int position = (int) v
                        .getTag(R.id.pig_num_id);
                PigNumViewHolder holder = (PigNumViewHolder) v
                        .getTag(R.id.pig_num_selected_viewholder_id);

                KeyboardListener keyboardListener = new KeyboardListener(adapter.context, holder.countEdit);
                keyboardListener.setCallback(new PickCallback(this));
                break;

            default:
                break;
        }
        // Returning false leaves the event unconsumed, so the touched view still gets its normal
        // touch handling.
        return false;
    }
}
