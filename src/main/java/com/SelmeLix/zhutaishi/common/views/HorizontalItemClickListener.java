/*
 * Forwards a click on a HorizontalListView child to the list's onListItemClickListener, along with
 * the position fixed at construction; with no listener set, the click does nothing.
 */
package com.SelmeLix.zhutaishi.common.views;

import android.view.View;

public class HorizontalItemClickListener implements View.OnClickListener {
	final HorizontalListView listView;
	private int position;

	public HorizontalItemClickListener(HorizontalListView list, int position){
		listView = list;
		this.position = position;
	}
	
	@Override
	public void onClick(View v) {
		if(listView.onListItemClickListener != null){
			listView.onListItemClickListener.onClick(v, position);
		}
		
	}
}
