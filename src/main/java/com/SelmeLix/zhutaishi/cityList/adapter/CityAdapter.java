/*
 * Adapts a list of CityData for the search result list, one name per row. The list is held by
 * reference, and setCities swaps it and calls notifyDataSetChanged so the ListView redraws.
 */
package com.SelmeLix.zhutaishi.cityList.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.SelmeLix.zhutaishi.R;
import com.SelmeLix.zhutaishi.cityList.model.CityData;

import java.util.List;

public class CityAdapter extends BaseAdapter {
    private List<CityData> cities;
    private Context context;

    public CityAdapter(List<CityData> list, Context context2) {
        this.cities = list;
        this.context = context2;
    }

    public void setCities(List<CityData> list) {
        this.cities = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.cities.size();
    }

    @Override
    public Object getItem(int i) {
        return this.cities.get(i);
    }

    @Override
    public long getItemId(int i) {
        return (long) i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        CityViewHolder cityViewHolder;
        if (view == null) {
            // Inflates a new row only when none is recycled and caches its name view in a
            // CityViewHolder stored in the row's tag. Recycled rows reuse that holder and only
            // their text changes.
            view = LayoutInflater.from(this.context).inflate(R.layout.fragment_city_item, null);
            cityViewHolder = new CityViewHolder(this);
            cityViewHolder.nameView = (TextView) view.findViewById(R.id.city_name_view);
            view.setTag(cityViewHolder);
        } else {
            cityViewHolder = (CityViewHolder) view.getTag();
        }
        cityViewHolder.nameView.setText(this.cities.get(i).getName());
        return view;
    }
}
