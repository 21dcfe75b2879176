/*
 * Fills a ListView in multiple-choice mode from the given texts. The ListView keeps the check
 * state, and getSelectedItems maps the checked positions back to the same list. The caller sets
 * the title and the confirm listener after construction and reads the selection from this dialog.
 */
package com.SelmeLix.zhutaishi.common.views;

import android.app.Dialog;
import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.SelmeLix.zhutaishi.R;

import java.util.ArrayList;

/**
 * A multiple-choice list dialog. Its confirm button (id multi_select_ok) goes to the click
 * listener, which reads getSelectedItems().
 */
public class ListDialog extends Dialog {

    private final ArrayList<String> items;
    private final ListView listView;
    private final TextView titleView;
    private final TextView confirmView;

    public ListDialog(Context context, ArrayList<String> items) {
        super(context, R.style.CustomDialog);
        // The same list goes to the adapter, so positions in getSelectedItems match the rows
        // shown.
        this.items = items;
        setContentView(R.layout.dialog_multi_select);
        titleView = (TextView) findViewById(R.id.multi_select_title);
        confirmView = (TextView) findViewById(R.id.multi_select_ok);
        listView = (ListView) findViewById(R.id.multi_select_list);
        // Without this mode the rows would show check boxes but getCheckedItemPositions would
        // record no checks.
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        listView.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_multiple_choice, items));
        setCanceledOnTouchOutside(true);
    }

    public void setTitleText(String title) {
        titleView.setText(title);
    }

    public void setClickListener(View.OnClickListener listener) {
        confirmView.setOnClickListener(listener);
    }

    /**
     * The checked texts, in list order.
     */
    public ArrayList<String> getSelectedItems() {
        ArrayList<String> selected = new ArrayList<>();
        // Rows never touched have no entry, and get(i) gives false for them. Example: with [a, b,
        // c] and rows 0 and 2 checked, the result is [a, c].
        SparseBooleanArray checked = listView.getCheckedItemPositions();
        for (int i = 0; i < items.size(); i++) {
            if (checked.get(i)) {
                selected.add(items.get(i));
            }
        }
        return selected;
    }
}
