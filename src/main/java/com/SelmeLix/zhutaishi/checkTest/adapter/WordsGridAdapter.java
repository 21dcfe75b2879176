/*
 * Shows a grid of selectable words. Each cell reuses a WordsGridViewHolder from its tag and shows
 * the word's item name and selected state on a check box.
 */
package com.SelmeLix.zhutaishi.checkTest.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.SelmeLix.zhutaishi.R;
import com.SelmeLix.zhutaishi.checkTest.entity.WordsGridDataEntity;

import java.util.ArrayList;

public class WordsGridAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<WordsGridDataEntity> words;

    public WordsGridAdapter(Context context, ArrayList<WordsGridDataEntity> words) {
        this.context = context;
        this.words = words;
    }

    @Override
    public int getCount() {
        return words.size();
    }

    @Override
    public Object getItem(int position) {
        return words.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        WordsGridViewHolder holder = null;
        if (convertView == null) {
            holder = new WordsGridViewHolder(this);
            convertView = LayoutInflater.from(context).inflate(R.layout.words_grid_item, null);
            holder.nameText = (TextView) convertView.findViewById(R.id.word_text);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.checkBox);

            convertView.setTag(holder);
        } else {
            holder = (WordsGridViewHolder) convertView.getTag();
        }
        // The check box is neither clickable nor focusable, so touches go to the grid cell and the
        // checked state comes only from the entity at each bind.
        holder.checkBox.setClickable(false);
        holder.checkBox.setFocusable(false);
        holder.checkBox.setText(words.get(position).getItemName());
        // Set on every bind, so a recycled cell never keeps an earlier word's checked state.
        holder.checkBox.setChecked(words.get(position).isSelected());

        return convertView;
    }
}
