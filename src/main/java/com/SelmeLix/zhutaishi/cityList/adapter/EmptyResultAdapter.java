/*
 * A BaseAdapter with exactly one row that always shows the same apology text in the city-item
 * layout. The row is made unclickable in two ways: areAllItemsEnabled returns false, so a ListView
 * asks isEnabled for each row, and isEnabled returns false for every row.
 */
package com.SelmeLix.zhutaishi.cityList.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.SelmeLix.zhutaishi.R;

/**
 * Shown by the search screen when a search finds no city: a single row that cannot be picked.
 */
public class EmptyResultAdapter extends BaseAdapter {
    private Context context;

    public EmptyResultAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return 1;
    }

    @Override
    public Object getItem(int position) {
        // There is no data behind the row, so callers must not use the item returned here.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        return false;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The layout is inflated only when there is no view to reuse; with a null parent, the
            // layout params on the layout's root are not applied.
            convertView = LayoutInflater.from(this.context).inflate(R.layout.fragment_city_item, null);
        }
        ((TextView) convertView.findViewById(R.id.city_name_view)).setText("抱歉，没有找到相关城市");
        return convertView;
    }
}
