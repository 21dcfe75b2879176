/*
 * Click handler for a single-field profile editor. Back closes the screen and clear empties the
 * input. The button with the fixed numeric id checks the text and sends it to the server under the
 * activity's column key.
 */
package com.SelmeLix.zhutaishi.mine.activity;

import android.text.TextUtils;
import android.view.View;

import com.SelmeLix.zhutaishi.R;
import com.SelmeLix.zhutaishi.common.utils.ToastUtils;
import com.SelmeLix.zhutaishi.common.utils.UrlParamParser;

class SingleItemEditerClickListener implements View.OnClickListener {
    final MineInfoSingleItemEditerActivity activity;

    SingleItemEditerClickListener(MineInfoSingleItemEditerActivity mineInfoSingleItemEditerActivity) {
        this.activity = mineInfoSingleItemEditerActivity;
    }

    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.top_back_btn) {
            this.activity.finish();
        } else if (i == R.id.single_item_editer_clear) {
            this.activity.inputEdit.setText("");
        } else if (i == 2131558778) {
            // The input is stored in columnValue before validation, so that field holds the latest
            // text even when the save is rejected.
            this.activity.columnValue = this.activity.inputEdit.getText().toString();
            // Empty input ends the click silently, with no toast.
            if (!TextUtils.isEmpty(this.activity.columnValue)) {
                if (UrlParamParser.containsNoSpecialChars(this.activity.columnValue)) {
                    this.activity.updateUserColumn(this.activity.columnKey, this.activity.columnValue);
                    // For the real-name field a second update follows, writing the hide-name
                    // checkbox state as "1" when checked or "0" when not.
                    if ("real_name".equals(this.activity.columnKey)) {
                        if (this.activity.hideNameCheckBox.isChecked()) {
                            this.activity.updateUserColumn("is_name_hide", "1");
                            return;
                        } else {
                            this.activity.updateUserColumn("is_name_hide", "0");
                            return;
                        }
                    }
                    return;
                }
                // Reached only when the text fails the special-character check; the toast says
                // special symbols are not allowed.
                ToastUtils.show(this.activity.context, "不能输入特殊符号哦");
            }
        }
    }
}
