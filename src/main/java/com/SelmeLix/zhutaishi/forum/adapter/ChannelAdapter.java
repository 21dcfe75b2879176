/*
 * Backs a list or grid of channel names with a caller-owned list of ChannelEntity, inflating a
 * fresh channel_item view for every position. Callers mark one position as selected, which draws
 * it blank, and then remove that entry with removeSelected; addChannel appends. With editing
 * turned off, the last cell is also drawn blank.
 */
package com.SelmeLix.zhutaishi.forum.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.SelmeLix.zhutaishi.R;
import com.SelmeLix.zhutaishi.forum.entity.ChannelEntity;

import java.util.ArrayList;

public class ChannelAdapter extends BaseAdapter {

	private TextView textView;
	private boolean editable = true;
	private int selectedPosition = -1;

	private Context context;
	/**
	 * The list is shared with the caller, so changes made here show up in the caller's list and
	 * the reverse.
	 */
	public ArrayList<ChannelEntity> channels;

	public ChannelAdapter(Context context, ArrayList<ChannelEntity> channels) {
		this.context = context;
		this.channels = channels;
	}

	@Override
	public int getCount() {
		return (channels == null) ? 0 : channels.size();
	}

	@Override
	public Object getItem(int index) {
		return getChannel(index);
	}

	public ChannelEntity getChannel(int position) {
		// Returns null only when the list is null or empty; any other out-of-range position goes
		// straight to ArrayList.get.
		return ((channels == null || channels.size() == 0) ? null : channels
				.get(position));
	}
	
	@Override
	public long getItemId(int index) {
		return index;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is ignored, so each call inflates a new view.
		View view = LayoutInflater.from(context).inflate(R.layout.channel_item,
				null);
		textView = (TextView) view.findViewById(R.id.text_item);
		ChannelEntity channel = getChannel(position);
		textView.setText(channel.getName());
		// The last cell's text is cleared only after setEditable(false).
		if (!editable && position == channels.size() - 1) {
			textView.setText("");
		}
		if (selectedPosition == position) {
			textView.setText("");
		}
		return view;
	}
	
	public ArrayList<ChannelEntity> getChannels() {
		return channels;
	}
	
	public void addChannel(ChannelEntity channel) {
		channels.add(channel);
		notifyDataSetChanged();
	}

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    public void removeSelected() {
        // Removes by index, then resets the selection to -1 so no cell stays blank.
        channels.remove(selectedPosition);
        selectedPosition = -1;
        notifyDataSetChanged();
    }
    
    public void setEditable(boolean _editable) {
    	// Does not call notifyDataSetChanged, so the new setting shows on the next redraw.
    	editable = _editable;
    }

}
