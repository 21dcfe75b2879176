/*
 * Drives the channel editing screen over a caller-owned list: channels can be appended, moved from
 * one index to another, or removed through a selected position, and each such change sets the flag
 * that isChanged reports. After a move, the next getView for the target index draws a blank,
 * selected placeholder once, unless frozen is set. Positions 0 and 1 start out disabled. Each
 * getView inflates a new channel_item view.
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

/**
 * 实现频道编辑界面
 */
public class EditableChannelAdapter extends BaseAdapter {

    private TextView textView;
    private boolean frozen = false;
    /**
     * One-shot flag: moveChannel sets it, and the first getView that draws moveTargetIndex while
     * not frozen clears it.
     */
    private boolean highlightPending = false;
    /**
     * Every mutation in this class sets it, and nothing here resets it.
     */
    private boolean changed = false;
    boolean editable = true;
    private int moveTargetIndex;
    private int selectedPosition = -1;

    private Context context;
    private ArrayList<ChannelEntity> channels;

    public EditableChannelAdapter(Context context, ArrayList<ChannelEntity> channels) {
        this.context = context;
        this.channels = channels;
    }

    @Override
    public int getCount() {
        return (channels == null) ? 0 : channels.size();
    }

    @Override
    public Object getItem(int position) {
        return getChannel(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.channel_item, null);
        textView = (TextView) view.findViewById(R.id.text_item);
        ChannelEntity channel = getChannel(position);
        textView.setText(channel.getName());
        // 前两个频道不可操作
        if (position == 0 || position == 1) {
            // Later branches may re-enable this same cell.
            textView.setEnabled(false);
        }
        // 移动后的目标位置显示为空白占位
        if (highlightPending && position == moveTargetIndex && !frozen) {
            textView.setText("");
            textView.setSelected(true);
            textView.setEnabled(true);
            // Cleared here so later redraws do not keep the placeholder.
            highlightPending = false;
        }
        // With editing off, the last cell is shown as a blank, selected placeholder.
        if (!editable && position == channels.size() - 1) {
            textView.setText("");
            textView.setSelected(true);
            textView.setEnabled(true);
        }
        if (selectedPosition == position) {
            textView.setText("");
        }

        return view;
    }

    public void addChannel(ChannelEntity channel) {
        channels.add(channel);
        changed = true;
        notifyDataSetChanged();
    }

    public void moveChannel(int sourcePosition, int targetPosition) {
        moveTargetIndex = targetPosition;
        ChannelEntity channel = getChannel(sourcePosition);
        // The insert comes first, so the removal index must allow for the shift. For [A,B,C,D],
        // moving 1 to 3 adds at 4 to give [A,B,C,D,B], then removes index 1 to give [A,C,D,B].
        // Moving 3 to 1 adds at 1 to give [A,D,B,C,D], then removes index 4 to give [A,D,B,C].
        if (sourcePosition < targetPosition) {
            channels.add(targetPosition + 1, channel);
            channels.remove(sourcePosition);
        } else {
            channels.add(targetPosition, channel);
            channels.remove(sourcePosition + 1);
        }

        highlightPending = true;
        changed = true;
        notifyDataSetChanged();
    }

    public ArrayList<ChannelEntity> getChannels() {
        return channels;
    }

    public ChannelEntity getChannel(int position) {
        return ((channels == null || channels.size() == 0) ? null : channels.get(position));
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    public void removeSelected() {
        channels.remove(selectedPosition);
        selectedPosition = -1;
        changed = true;
        notifyDataSetChanged();
    }

    public boolean isChanged() {
        return changed;
    }

    public void setEditable(boolean _editable) {
        editable = _editable;
    }

    public void setFrozen(boolean enable) {
        // Like setEditable, this does not notify, so it applies from the next redraw.
        frozen = enable;
    }
}
