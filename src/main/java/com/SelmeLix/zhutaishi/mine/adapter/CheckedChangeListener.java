/*
 * ServeAreaAdapter.getView attaches this to every row checkbox. It reacts to no change, leaving
 * selection tracking to ItemClickListener.
 */
package com.SelmeLix.zhutaishi.mine.adapter;

import android.widget.CompoundButton;

class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    final ServeAreaAdapter adapter;

    CheckedChangeListener(ServeAreaAdapter serveAreaAdapter) {
    	this.adapter = serveAreaAdapter;
    }

	@Override
	public void onCheckedChanged(CompoundButton checkbox, boolean isChecked) {
	}
}
