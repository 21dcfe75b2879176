/*
 * Does the same toggle for the search page, working on orderList and orderAdapter. It then calls
 * updateButtonStates so the buttons follow the new selection.
 */
package com.SelmeLix.zhutaishi.mine.activity;

import android.view.View;
import android.widget.AdapterView;

import com.SelmeLix.zhutaishi.mine.entity.GetDiscountOrderListEntity;

/** 点一个搜到的订单：勾选或取消勾选，再更新按钮状态 */
class DiscountItemClickListener2 implements AdapterView.OnItemClickListener {
    final AddDiscountSearchActivity activity;

    DiscountItemClickListener2(AddDiscountSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Header views shift positions: with two headers, position 2 is orderList[0]. A negative
        // or too-large index, which comes from a header or footer tap, returns without any change.
        int index = position - activity.listView.getHeaderViewsCount();
        if (index < 0 || index >= activity.orderList.size()) {
            return;
        }
        GetDiscountOrderListEntity.DiscountOrderInfo order = activity.orderList.get(index);
        order.setChecked(!order.isChecked());
        activity.orderAdapter.notifyDataSetChanged();
        activity.updateButtonStates();
    }
}
