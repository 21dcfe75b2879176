/*
 * Replaces the shared discountList in place, but only when the code is "0" and data is non-null. A
 * null, failing or empty-data reply keeps the previous list. DiscountTypeSelectListener reads this
 * list by dialog position.
 */
package com.SelmeLix.zhutaishi.mine.activity;

import com.SelmeLix.zhutaishi.common.net.ResponseListener;
import com.SelmeLix.zhutaishi.mine.entity.GetDiscountListEntity;

/** 服务器的折扣列表，供选折扣类型和搜索页使用 */
class DiscountListSuccessListener implements ResponseListener {
	final AddDiscountActivity activity;

	DiscountListSuccessListener(AddDiscountActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(Object response) {
		if (response == null) {
			return;
		}
		GetDiscountListEntity entity = (GetDiscountListEntity) response;
		if ("0".equals(entity.getCode()) && entity.getData() != null) {
			activity.discountList.clear();
			activity.discountList.addAll(entity.getData());
		}
	}
}
