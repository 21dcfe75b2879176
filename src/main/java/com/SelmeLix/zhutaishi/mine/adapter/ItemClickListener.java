/*
 * A row click handler that toggles one area's selection. It keeps the checkbox, the entity's
 * selected flag and the adapter's selectedItems list in step, then reports the new count and list
 * to the adapter's SelectionListener.
 */
package com.SelmeLix.zhutaishi.mine.adapter;

import android.view.View;

import com.SelmeLix.zhutaishi.mine.entity.ServeAreaChooseCityEntity;

class ItemClickListener implements View.OnClickListener {
    final ServeAreaAdapter adapter;
    final ServeAreaChooseCityEntity item;
    final ServeAreaViewHolder holder;

    ItemClickListener(ServeAreaAdapter serveAreaAdapter, ServeAreaViewHolder serveAreaViewHolder, ServeAreaChooseCityEntity serveAreaChooseCityEntity) {
    	this.adapter = serveAreaAdapter;
    	this.holder = serveAreaViewHolder;
    	this.item = serveAreaChooseCityEntity;
    }

	@Override
	public void onClick(View view) {
        // The checkbox's current state decides whether the item is removed or appended. For
        // example, with two items selected, clicking a third unchecked row reports count 3.
        if (this.holder.checkBox.isChecked()) {
        	this.holder.checkBox.setChecked(false);
        	this.item.setSelected(false);
        	this.adapter.selectedItems.remove(this.item);
        	this.adapter.listener.onSelectionChanged(this.adapter.selectedItems.size(), this.adapter.selectedItems);
        } else {
        	this.holder.checkBox.setChecked(true);
        	this.item.setSelected(true);
        	this.adapter.selectedItems.add(this.item);
        	this.adapter.listener.onSelectionChanged(this.adapter.selectedItems.size(), this.adapter.selectedItems);
        }
	}
}
