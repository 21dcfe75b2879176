/*
 * Callback for a click on a list item, given the clicked view and its position.
 */
package com.SelmeLix.zhutaishi.common.views;

import android.view.View;

public interface OnItemClickCallback {
	void onClick(View view, int position) ;
}
