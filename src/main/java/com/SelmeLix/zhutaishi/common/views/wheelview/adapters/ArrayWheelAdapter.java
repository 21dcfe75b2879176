package com.SelmeLix.zhutaishi.common.views.wheelview.adapters;

import android.content.Context;

/**
 * A wheel adapter over an array of items (province, city and district names).
 */
public class ArrayWheelAdapter<T> extends WheelAdapter<T> {

    /**
     * A null array gives an empty wheel; each element shows via String.valueOf.
     */
    public ArrayWheelAdapter(Context context, T[] items) {
        super(context, items);
    }
}
