/*
 * Holds the text and check box views of one words_grid_item cell, so WordsGridAdapter can rebind a
 * recycled cell without new lookups.
 */
package com.SelmeLix.zhutaishi.checkTest.adapter;

import android.widget.CheckBox;
import android.widget.TextView;

public class WordsGridViewHolder {
    final WordsGridAdapter adapter;
    TextView nameText;
    CheckBox checkBox;

    public WordsGridViewHolder(WordsGridAdapter adapter) {
        this.adapter = adapter;
    }
}
