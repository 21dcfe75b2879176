/*
 * Shows each string of a list as a label in an item_working_life cell. ContactAdapter uses it for
 * its nested grid. A StringHolder caches the label view, so a recycled cell only gets new text.
 */
package com.SelmeLix.zhutaishi.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.SelmeLix.zhutaishi.R;

import java.util.ArrayList;

public class StringAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<String> items;

	public StringAdapter(Context context, ArrayList<String> items) {
		super();
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		StringHolder stringHolder = null;
		if (convertView == null) {
			stringHolder = new StringHolder(this);
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_working_life, null);
			stringHolder.label = (TextView) convertView
					.findViewById(R.id.property_label);
			convertView.setTag(stringHolder);

		} else {
			stringHolder = (StringHolder) convertView.getTag();
		}

		// A null entry skips setText, so a recycled cell keeps the text it had before.
		if (items.get(position) != null) {
			stringHolder.label.setText(items.get(position));
		}

		return convertView;
	}

}
