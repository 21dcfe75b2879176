/*
 * Click listener bound to a ChatMessageAdapter; onClick does nothing, so the clicked view triggers
 * no action.
 */
package com.SelmeLix.zhutaishi.message.adapter;

import android.view.View;

class NoOpClickListener4 implements android.view.View.OnClickListener {

    final ChatMessageAdapter adapter;

    NoOpClickListener4(ChatMessageAdapter chatmessageadapter) {
        adapter = chatmessageadapter;
    }

    @Override
    public void onClick(View view) {
    }
}
