/*
 * Keeps the checked names in `selected`, a list shared with SampleCheckClickListener. getView
 * binds one of those listeners to each row's box. Because rows are recycled, getView also sets
 * every box's ticked state from `selected`. getSelectedItems reads that list back in the order of
 * `items`.
 */
package com.SelmeLix.zhutaishi.common.views.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import com.SelmeLix.zhutaishi.R;

import java.util.ArrayList;

/**
 * Grid of sample names, each a check box; a tap checks or unchecks it. The default item, if
 * given, starts checked.
 */
public class SampleGridAdapter extends BaseAdapter {

    private final Context context;
    private final ArrayList<String> items;
    /**
     * Package-private so the click listener can edit it. The listener removes a name before adding
     * it, so each name is held at most once.
     */
    final ArrayList<String> selected = new ArrayList<>();

    public SampleGridAdapter(Context context, ArrayList<String> items) {
        this.context = context;
        this.items = items;
    }

    public SampleGridAdapter(Context context, ArrayList<String> items, String defaultItem) {
        this(context, items);
        // A default that is not among the items is ignored, so nothing starts checked.
        if (items.contains(defaultItem)) {
            selected.add(defaultItem);
        }
    }

    /** The checked names, in grid order. */
    public ArrayList<String> getSelectedItems() {
        ArrayList<String> result = new ArrayList<>();
        // Walks items rather than selected so the result follows the grid order; a name listed
        // twice in items comes out twice.
        for (String item : items) {
            if (selected.contains(item)) {
                result.add(item);
            }
        }
        return result;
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
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.sample_grid_item, parent, false);
        }
        CheckBox checkBox = (CheckBox) convertView.findViewById(R.id.sample_grid_check);
        String item = items.get(position);
        checkBox.setText(item);
        // A recycled view may still show another item's tick, so the state is set on every bind.
        checkBox.setChecked(selected.contains(item));
        // Replaces the recycled view's listener so a tap edits this row's name, not the one the
        // view last showed.
        checkBox.setOnClickListener(new SampleCheckClickListener(this, item));
        return convertView;
    }
}
