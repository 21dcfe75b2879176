/*
 * A list adapter that shows a fixed String array as text rows separated by divider views. It
 * reuses recycled rows through a TextItemViewHolder kept in each row's tag.
 */
package com.SelmeLix.zhutaishi.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.SelmeLix.zhutaishi.R;

public class TextItemAdapter extends BaseAdapter {

    private Context context;

    private String[] items;

    public TextItemAdapter(Context context, String[] items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.length;
    }

    @Override
    public Object getItem(int position) {
        return items[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextItemViewHolder holder = null;
        if (convertView == null) {
            holder = new TextItemViewHolder(this);
            convertView = LayoutInflater.from(context).inflate(R.layout.xlistview_item_adapter_text, null);
            holder.textView = (TextView)convertView.findViewById(R.id.tvText);
            holder.divider = convertView.findViewById(R.id.device);
            convertView.setTag(holder);
        } else {
            holder = (TextItemViewHolder)convertView.getTag();
        }

        holder.textView.setText(items[position]);

        // The divider is hidden only on the last row and shown again otherwise, because a recycled
        // former last row would keep it hidden. For example, with 3 items, position 2 has no
        // divider.
        if (position == items.length - 1) {
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }
        return convertView;
    }
}
