/*
 * Adapts the sorted city list for CityListActivity's ListView, showing a letter heading above the
 * first city of each code. Its constructor also builds the activity's letterPositions map and
 * letters array. It must therefore be created after the list is sorted and before letter touches
 * or scrolls need those fields.
 */
package com.SelmeLix.zhutaishi.cityList.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.SelmeLix.zhutaishi.R;
import com.SelmeLix.zhutaishi.cityList.model.CityRecord;

import java.util.HashMap;
import java.util.List;

class CityListAdapter extends BaseAdapter {
    private List<CityRecord> cities;
    private LayoutInflater inflater;
    final CityListActivity activity;

    public CityListAdapter(CityListActivity cityListActivity, Context context2, List<CityRecord> list) {
        this.activity = cityListActivity;
        this.inflater = LayoutInflater.from(context2);
        this.cities = list;
        // Writes into the activity's fields. For codes A, A, B, index 0 differs from the
        // single-space sentinel and index 2 differs from A, giving letterPositions {A=0, B=2} and
        // letters [A, null, B]. Because the list is sorted by code, each code forms one run, so
        // each map value is that run's start.
        cityListActivity.letterPositions = new HashMap<>();
        cityListActivity.letters = new String[list.size()];
        for (int i = 0; i < list.size(); i++) {
            String targetLetter = ((CityRecord) list.get(i)).getCode();
            String checkLetter = i + -1 >= 0 ? ((CityRecord) list.get(i - 1)).getCode() : " ";
            if (!checkLetter.equals(targetLetter)) {
                String name = ((CityRecord) list.get(i)).getCode();
                cityListActivity.letterPositions.put(name, Integer.valueOf(i));
                cityListActivity.letters[i] = name;
            }
        }
    }

    @Override
    public int getCount() {
        return this.cities.size();
    }

    @Override
    public Object getItem(int position) {
        return this.cities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return (long) position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CityListViewHolder holder;
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.fragment_city_letter_item, null);
            holder = new CityListViewHolder(this);
            holder.letterView = (TextView) convertView.findViewById(R.id.letter);
            holder.nameView = (TextView) convertView.findViewById(R.id.name);
            convertView.setTag(holder);
        } else {
            holder = (CityListViewHolder) convertView.getTag();
        }
        holder.nameView.setText(((CityRecord) this.cities.get(position)).getLabel());
        String currentCode = ((CityRecord) this.cities.get(position)).getCode();
        // Uses the same comparison as the constructor. The heading is VISIBLE (0) only when the
        // code differs from the previous row's and GONE (8) otherwise, so recycled rows never keep
        // a stale heading.
        String lastCode = position + -1 >= 0 ? ((CityRecord) this.cities.get(position - 1)).getCode() : " ";
        if (!lastCode.equals(currentCode)) {
            holder.letterView.setVisibility(0);
            holder.letterView.setText(currentCode);
        } else {
            holder.letterView.setVisibility(8);
        }
        return convertView;
    }
}
