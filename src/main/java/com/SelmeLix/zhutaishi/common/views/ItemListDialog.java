package com.SelmeLix.zhutaishi.common.views;

import android.app.Dialog;
import android.content.Context;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.SelmeLix.zhutaishi.R;

import java.util.ArrayList;

/**
 * A dialog listing the given texts; a tap on a row goes to the item click listener with the
 * row's index (the listener dismisses the dialog).
 */
public class ItemListDialog extends Dialog {

    private final ListView listView;

    public ItemListDialog(Context context, ArrayList<String> items) {
        // The layout must contain item_list_dialog_list.
        super(context, R.style.CustomDialog);
        setContentView(R.layout.dialog_item_list);
        listView = (ListView) findViewById(R.id.item_list_dialog_list);
        // The adapter shows the given list itself; later changes show only after the adapter is
        // notified.
        listView.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, items));
        // Touching outside dismisses with no item callback.
        setCanceledOnTouchOutside(true);
    }

    public void setItemClickListener(AdapterView.OnItemClickListener listener) {
        listView.setOnItemClickListener(listener);
    }
}
