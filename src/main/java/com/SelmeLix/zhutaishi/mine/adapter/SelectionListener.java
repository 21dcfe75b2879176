/*
 * A callback that receives the selected-item count and the adapter's own selection list after each
 * row toggle.
 */
package com.SelmeLix.zhutaishi.mine.adapter;

import com.SelmeLix.zhutaishi.mine.entity.ServeAreaChooseCityEntity;

import java.util.ArrayList;

public interface SelectionListener {
    void onSelectionChanged(int count, ArrayList<ServeAreaChooseCityEntity> selectedItems);
}
