package com.SelmeLix.zhutaishi.common.views.wheelview.adapters;

import android.content.Context;

/**
 * The numbers from max down to min: item 0 is max, item i is max - i (so item 0 of a year
 * wheel is the current year). Each shows in the format (e.g. "%02d") followed by the label.
 */
public class NumericWheelAdapter extends WheelAdapter<Integer> {

    private final int min;
    private final int max;
    private final String format;
    private String label = "";

    public NumericWheelAdapter(Context context, int min, int max) {
        this(context, min, max, null);
    }

    public NumericWheelAdapter(Context context, int min, int max, String format) {
        // No array: the count and texts come from min and max.
        super(context, null);
        this.min = min;
        this.max = max;
        this.format = format;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    @Override
    public int getItemsCount() {
        // Both ends count: min 1 and max 12 give 12 items.
        return max - min + 1;
    }

    @Override
    public CharSequence getItemText(int index) {
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        // Counts down from max: with max 12, index 2 shows 10.
        int value = max - index;
        // label is appended with or without a format; it defaults to empty.
        return (format != null ? String.format(format, value) : Integer.toString(value)) + label;
    }
}
