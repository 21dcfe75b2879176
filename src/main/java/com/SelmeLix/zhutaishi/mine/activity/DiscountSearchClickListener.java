/*
 * Dispatches the search page's buttons to AddDiscountSearchActivity by view id. Only select-all is
 * worked out here; every other button delegates.
 */
package com.SelmeLix.zhutaishi.mine.activity;

import android.view.View;

import com.SelmeLix.zhutaishi.R;
import com.SelmeLix.zhutaishi.mine.entity.GetDiscountOrderListEntity;

/** 搜索页的按钮：返回、清空搜索、全选（已全选时全不选）、选折扣、提交折扣 */
class DiscountSearchClickListener implements View.OnClickListener {
    final AddDiscountSearchActivity activity;

    DiscountSearchClickListener(AddDiscountSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back_button) {
            activity.checkBeforeExit();
        } else if (id == R.id.imageViewClear) {
            // The field is cleared through setText, so any watcher on it reacts just as it does to
            // typing.
            activity.searchEdit.setText("");
        } else if (id == R.id.textviewSelectAll) {
            // allChecked is the AND of all the flags. With 3 orders and 2 checked it is false, so
            // all become checked; with all checked, all are cleared. An empty list leaves nothing
            // to change.
            boolean allChecked = true;
            for (GetDiscountOrderListEntity.DiscountOrderInfo order : activity.orderList) {
                allChecked = allChecked && order.isChecked();
            }
            for (GetDiscountOrderListEntity.DiscountOrderInfo order : activity.orderList) {
                order.setChecked(!allChecked);
            }
            activity.orderAdapter.notifyDataSetChanged();
            activity.updateButtonStates();
        } else if (id == R.id.textviewSelect) {
            activity.showItemPicker();
        } else if (id == R.id.textviewSubmitValidate) {
            activity.updateOrders();
        }
    }
}
