/*
 * Backs a list of strings in which one entry is drawn as selected. getView inflates
 * item_selected_string only when no view is recycled, and it caches the TextView in a
 * StringViewHolder kept as the view's tag. On every bind it restyles the text: pressed background
 * and white text for the selected row, plain background and grey text for every other row. The
 * selection is fixed when the adapter is built.
 */
package com.SelmeLix.zhutaishi.home.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.SelmeLix.zhutaishi.R;

import java.util.ArrayList;

public class SelectedStringAdapter extends BaseAdapter {

	private Context context;
	/**
	 * One-based, for example 1 marks the first item; 0 or any value above the item count
	 * highlights nothing.
	 */
	private int selectedPosition;
	private ArrayList<String> items;
	public SelectedStringAdapter(ArrayList<String> items,Context context,int selectedPosition) {
		this.items=items;
		this.context=context;
		this.selectedPosition=selectedPosition;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int i) {
		return items.get(i);
	}

	@Override
	public long getItemId(int i) {
		// Each id is simply the row position.
		return i;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		StringViewHolder stringViewHolder;
		if(null==view)
		{
			stringViewHolder=new StringViewHolder(this);
			view= LayoutInflater.from(context).inflate(R.layout.item_selected_string, null);
			// The text view is looked up by a numeric id inside the inflated row.
			stringViewHolder.textView=(TextView)view.findViewById(2131559321);
			view.setTag(stringViewHolder);
		}else{
			stringViewHolder=(StringViewHolder)view.getTag();
		}
	
		// selectedPosition is one-based
		if(i+1==selectedPosition)
		{
			// Both branches set background and colour, because a recycled view may still carry the
			// other style.
			stringViewHolder.textView.setBackgroundResource(R.drawable.background_text_press);
			stringViewHolder.textView.setTextColor(Color.parseColor("#ffffff"));
		}
		else
		{
			stringViewHolder.textView.setBackgroundResource(R.drawable.background_text);
			stringViewHolder.textView.setTextColor(Color.parseColor("#626474"));
		}
		// The text is set on every call, so a reused view shows the current item.
		stringViewHolder.textView.setText(items.get(i));
		return view;
	}
}
