/*
 * Handles the server's reply to a single-field save. Code "0" returns the input text to the caller
 * and closes the screen; any other code shows the server's message.
 */
package com.SelmeLix.zhutaishi.mine.activity;

import android.content.Intent;

import com.SelmeLix.zhutaishi.base.BaseEntity;
import com.SelmeLix.zhutaishi.common.net.ResponseListener;
import com.SelmeLix.zhutaishi.common.utils.ToastUtils;

class SingleItemSaveResponseListener implements ResponseListener {
    final MineInfoSingleItemEditerActivity activity;

    SingleItemSaveResponseListener(MineInfoSingleItemEditerActivity mineInfoSingleItemEditerActivity) {
        this.activity = mineInfoSingleItemEditerActivity;
    }

    @Override
    public void onResponse(Object response) {
        // editable is false while the reply is handled and is set back to true on every path that
        // keeps the screen open, including a null response.
        this.activity.editable = false;
        if (response != null) {
            BaseEntity entity = (BaseEntity) response;
            if ("0".equals(entity.getCode())) {
                Intent intent = new Intent();
                // The returned value is read again from the input box, not taken from columnValue.
                intent.putExtra("newInfo", this.activity.inputEdit.getText().toString());
                this.activity.setResult(-1, intent);
                this.activity.finish();
                return;
            }
            ToastUtils.show(this.activity.context, entity.getMsg());
            this.activity.editable = true;
            return;
        }
        this.activity.editable = true;
    }
}
