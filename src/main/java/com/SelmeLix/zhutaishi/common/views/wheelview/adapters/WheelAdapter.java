package com.SelmeLix.zhutaishi.common.views.wheelview.adapters;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;

/**
 * The items a WheelView shows, here from an array; each item shows as its toString().
 */
public class WheelAdapter<T> {

    protected final Context context;
    private final T[] items;
    private final DataSetObservable observable = new DataSetObservable();

    public WheelAdapter(Context context, T[] items) {
        this.context = context;
        this.items = items;
    }

    public int getItemsCount() {
        // A null array counts as no items.
        return items == null ? 0 : items.length;
    }

    /**
     * The text of the item at index, or null outside 0..getItemsCount()-1.
     */
    public CharSequence getItemText(int index) {
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        // String.valueOf gives "null" for a null element instead of throwing.
        return String.valueOf(items[index]);
    }

    public void registerDataSetObserver(DataSetObserver observer) {
        observable.registerObserver(observer);
    }
}
