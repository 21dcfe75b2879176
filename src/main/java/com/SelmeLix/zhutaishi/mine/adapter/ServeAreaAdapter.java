/*
 * A list adapter that shows serve-area city entities as checkbox rows. getView binds each row's
 * text and checked state from its entity and attaches fresh listeners. ItemClickListener then
 * updates selectedItems and notifies the SelectionListener given to the constructor. The entity
 * list passed in is stored as the same reference.
 */
package com.SelmeLix.zhutaishi.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.SelmeLix.zhutaishi.R;
import com.SelmeLix.zhutaishi.mine.entity.ServeAreaChooseCityEntity;

import java.util.ArrayList;

public class ServeAreaAdapter extends BaseAdapter {

    private Context context;

    private ArrayList<ServeAreaChooseCityEntity> areas;

    /**
     * Starts empty; ItemClickListener adds and removes entries through package access, and the
     * same list object is handed to the SelectionListener.
     */
    ArrayList<ServeAreaChooseCityEntity> selectedItems = new ArrayList<ServeAreaChooseCityEntity>();

    SelectionListener listener;

    public ServeAreaAdapter(Context context, ArrayList<ServeAreaChooseCityEntity> datas, SelectionListener listener) {
        this.context = context;
        this.areas = datas;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return areas.size();
    }

    @Override
    public Object getItem(int position) {
        return areas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ServeAreaChooseCityEntity item = (ServeAreaChooseCityEntity)getItem(position);

        ServeAreaViewHolder holder = null;
        // Recycled rows reuse the holder stored in the view tag, so every value below must be set
        // on each bind, not only on inflation.
        if (convertView == null) {
            holder = new ServeAreaViewHolder(this);
            convertView = LayoutInflater.from(context).inflate(R.layout.xlistview_item_adapter_serve_area, null);

            holder.container = (LinearLayout)convertView.findViewById(R.id.container);
            holder.checkBox = (CheckBox)convertView.findViewById(R.id.check_box);
            convertView.setTag(holder);
            holder.checkBox.setTag(item);
        } else {
            holder = (ServeAreaViewHolder)convertView.getTag();
            holder.checkBox.setTag(item);
        }

        holder.checkBox.setText(areas.get(position).getName());

        // The checked state is restored from the entity because a recycled checkbox still shows
        // the state of the row it last displayed.
        if (item.isSelected() == false) {
            holder.checkBox.setChecked(false);
        } else {
            holder.checkBox.setChecked(true);
        }

        holder.checkBox.setOnCheckedChangeListener(new CheckedChangeListener(this));

        // A new click listener is bound on each call, so a recycled container always acts on the
        // item and holder for the current position.
        holder.container.setOnClickListener(new ItemClickListener(this, holder, item));
        return convertView;
    }
}
